package com.cms.client;

import android.media.AudioTrack;
import android.util.Log;

/**
 * Wraps one AudioTrack for 8 kHz audio. The track is created on the first play and reused
 * afterwards.
 */
public final class AudioPlayer2
{

    public AudioPlayer2(AudioPlayer audioplayer)
    {
        super();
        owner = audioplayer;
        sampleRate = 8000;
        // Channel config 2 is mono and audio format 2 is 16-bit PCM.
        channelConfig = 2;
        audioFormat = 2;
    }

    public final void play()
    {
        if(track != null)
        {
            // 3 is PLAYSTATE_PLAYING, so only a stopped or paused track is restarted.
            if(track.getPlayState() != 3)
            {
                track.play();
                track.setStereoVolume(1.0F, 1.0F);
            }
        } else
        {
            int i = AudioTrack.getMinBufferSize(8000, channelConfig, audioFormat);
            // -2 is ERROR_BAD_VALUE. In that case no track is created and play does nothing.
            if(i != -2)
            {
                // Stream 3 is STREAM_MUSIC and mode 1 is MODE_STREAM. The buffer is four times the
                // minimum, for example 640 * 4 = 2560 bytes.
                track = new AudioTrack(3, sampleRate, channelConfig, audioFormat, i * 4, 1);
                track.setStereoVolume(1.0F, 1.0F);
                track.flush();
                track.play();
            }
        }
    }

    public final void stop()
    {
        // 1 is PLAYSTATE_STOPPED, so an already stopped track is left alone.
        if(track != null && track.getPlayState() != 1)
        {
            track.stop();
            Log.v("AuTrack", "AudioTrack stop success");
        }
    }

    public AudioTrack track;
    final AudioPlayer owner;
    private int sampleRate;
    private int channelConfig;
    private int audioFormat;
}
