/*
 * Plays streamed 16-bit mono PCM at 8000 Hz through a single AudioTrack that play creates lazily
 * and stop halts without releasing. play either builds, flushes and starts the track, or restarts
 * one that is not playing; stop leaves the object in place, so the next play reuses it. The track
 * field is public, and this class itself writes no samples to it.
 */
package com.cms.client;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * Wraps one AudioTrack for 8 kHz audio. The track is created on the first play and reused
 * afterwards.
 */
public final class AudioTrackPlayer
{

    /**
     * Fixes the format for the track's lifetime; the owner is only kept.
     */
    public AudioTrackPlayer(AudioPlayer audioplayer)
    {
        super();
        owner = audioplayer;
        sampleRate = 8000;
        channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    }

    public final void play()
    {
        if(track != null)
        {
            // Only a stopped or paused track is restarted.
            if(track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
            {
                track.play();
                // Full gain on both channels is set again on every restart, as on creation.
                track.setStereoVolume(1.0F, 1.0F);
            }
        } else
        {
            int minBufferSize = AudioTrack.getMinBufferSize(8000, channelConfig, audioFormat);
            // On ERROR_BAD_VALUE no track is created and play does nothing.
            if(minBufferSize != AudioTrack.ERROR_BAD_VALUE)
            {
                // The buffer is four times the minimum, for example 640 * 4 = 2560 bytes.
                track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, minBufferSize * 4, AudioTrack.MODE_STREAM);
                track.setStereoVolume(1.0F, 1.0F);
                // Flushing before play starts the stream from an empty buffer.
                track.flush();
                track.play();
            }
        }
    }

    public final void stop()
    {
        // An already stopped track is left alone.
        if(track != null && track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)
        {
            track.stop();
            Log.v("AuTrack", "AudioTrack stop success");
        }
    }

    /**
     * null until the first play that gets a valid buffer size; stop never clears it, so later
     * plays reuse the same track.
     */
    public AudioTrack track;
    final AudioPlayer owner;
    /**
     * These three are set once in the constructor and passed to the AudioTrack when it is built.
     */
    private int sampleRate;
    private int channelConfig;
    private int audioFormat;
}
