/*
 * Receives audio frames through AudioInterface and writes only those for the selected channel to
 * the AudioTrack inside its AudioTrackPlayer. setChannel and setMuted flush that track, and
 * setMuted also stops or restarts it.
 */
package com.cms.client;

import android.media.AudioTrack;

import com.symetia.avstream.AudioInterface;

/**
 * 音频播放器
 * 
 */
public final class AudioPlayer implements AudioInterface {
	/** 静音模式 */
	private boolean muted;
	/** 发出声音的音频通道 */
	public int channel = 1;
	/** 音频音轨 */
	protected AudioTrackPlayer track = new AudioTrackPlayer(this);

	public AudioPlayer() {

	}

	public final void setChannel(int channel) {
		this.channel = channel;

		if (track.track != null)
			track.track.flush();
	}

	@Override
	public final void onAudioFrame(int frameChannel, byte[] data, int len) {
		// A frame is written only if the track exists and is playing, sound is unmuted and the
		// channels match. For example, with channel 1, frames for channel 2 are dropped.
		if (track.track != null && muted == false && frameChannel == channel
				&& track.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
			track.track.write(data, 0, len);
		}
	}

	public final void setMuted(boolean muted) {
		if (track == null || track.track == null)
			return;

		if (track.track != null)
			track.track.flush();

		if (muted)
			track.track.stop();
		else
			track.track.play();

		this.muted = muted;
	}
}
