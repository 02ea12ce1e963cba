/*
 * Plays 16-bit mono PCM at 8 kHz through an AudioTrack that is created lazily. start() creates the
 * track or resumes it, and onAudioFrame writes bytes only while the track is playing. onDestroy
 * stops the track but keeps the object, so a later start() plays it again.
 */
package com.symetia.avstream;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public final class PCMAudioTrack implements AudioInterface {

	public  AudioTrack
		track ;

	public int
		state ;

	private int
		sampleRate,
		channelConfig,
		audioFormat;	

	public PCMAudioTrack() {
		sampleRate = 8000 ;
		channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO ;
		audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		state = 1 ;
		track = null ;
	}
	
	public final void onDestroy() {
		if ( track == null ) {
			return ;
		}

		if ( track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
			track.stop() ;
			Log.v( "PCMAudioTrack", "AudioTrack stop success") ;
		}
	}
	
	public final void start() {
		if ( track != null ) {
			if ( track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
				track.play() ;
				track.setStereoVolume( 1.0f, 1.0f) ;
			}
		} else 	{
			// The literal 8000 matches sampleRate. If the device rejects this configuration,
			// start() returns and no track exists, so all frames are dropped.
			int minBufferSize = AudioTrack.getMinBufferSize( 8000, channelConfig, audioFormat) ;
			if ( minBufferSize == AudioTrack.ERROR_BAD_VALUE) {
				return;
			}
			
			// The buffer is four times the reported minimum; for example, a minimum of 640 bytes
			// gives 2560.
			track = new AudioTrack( AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, minBufferSize*4, AudioTrack.MODE_STREAM) ;
			track.setStereoVolume( 1.0f, 1.0f) ;
			track.flush() ;
			track.play() ;
		}
	}
	
	@Override
	public final void onAudioFrame(int channel, byte[] buffer, int size)  {
		// Frames that arrive before start(), or while the track is paused or stopped, are dropped.
		if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
			track.write( buffer, 0, size) ;
		}
	}	
	
}
