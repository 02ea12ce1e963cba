/*
 * Single click handler for the live-view toolbar that dispatches on view id to toggle PTZ control,
 * recording, snapshot capture, playback start/stop and audio mute. Each toggle flips a flag on the
 * LiveViewActivity, changes the button icon where there is one and writes a status message to
 * infoText. Record and capture act only while playing. Start and stop are queued on the activity's
 * executor as tasks rather than run in the click handler.
 */
package com.cms.client;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.intelbras.client.R;

final class ToolbarClickListener implements View.OnClickListener {
	final LiveViewActivity activity;

	ToolbarClickListener(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.preview_toolbar_ptz:
			{
				// PTZ button, start PTZ control
				activity.controlLayout
						.findViewById(R.id.preview_toolbar_ptz);
				// ptzActive and the message change only when setPtzControl returns true, so a
				// refused request leaves both as they were; enabling passes 0xff and disabling
				// passes 0.
				if (activity.ptzActive) {
					if (activity.videoGroup.setPtzControl(false,
							0, activity.dvrNet)) {
						activity.ptzActive = false;
						String msg = activity.getString(R.string.closeptzinfo);
						activity.infoText.setText(msg);
					}
				} else {
					if (activity.videoGroup.setPtzControl(true, 0xff,
							activity.dvrNet)) {
						activity.ptzActive = true;
						String msg = activity.getString(R.string.openptzinfo);
						activity.infoText.setText(msg);
					}
				}
			}
			break;
		case R.id.preview_toolbar_record:
			// record button, start/stop record video
			if (activity.playing) {
				String msg;

				// The flag is flipped before the icon update and the start/stop call, so recording
				// already reads true when startRecord runs.
				activity.recording = !activity.recording;
				if (activity.recording) {
					msg = activity.context.getString(R.string.startrecording);
					activity.recordButton
							.setImageResource(R.drawable.record_normal);
					activity.startRecord();
				} else {
					msg = activity.context.getString(R.string.stoprecording);
					activity.recordButton
							.setImageResource(R.drawable.record_unuse);
					activity.stopRecord();
				}
				activity.infoText.setText(msg);
			}
			break;
		case R.id.preview_toolbar_capture:
			// capture button, capture for select channel
			if (activity.playing) {
				// The capture-sound MediaPlayer is created on the first capture and reused for
				// later ones.
				if (activity.mediaPlayer == null) {
					activity.mediaPlayer = MediaPlayer.create(
							activity.context, R.raw.capture);
				}
				activity.mediaPlayer.start();
				String msg = activity.context
						.getString(R.string.capture_successful);
				activity.infoText.setText(msg);
				
				activity.showCapturePreview(activity.captureSnapshots());
			}
			break;
		case R.id.preview_toolbar_stop:
			// play/pause button
			String msg;
			// Clicks are ignored while busyProgress is visible, so no second start or stop is
			// queued until that indicator is hidden.
			if (activity.busyProgress.getVisibility() == View.VISIBLE) {
				// ignore clicks while busy
				break;
			}
			// stop button
			if (activity.playing) {
				// The task is picked from playing as read at click time, and the work itself runs
				// on the executor.
				activity.executor.execute(new StopPlaybackTask(this));
			} else {
				activity.executor.execute(new StartPlaybackTask(this));
			}
			break;
		case R.id.preview_toolbar_sound:
			// sound button
			ImageView imageview = (ImageView) activity.controlLayout
					.findViewById(R.id.preview_toolbar_sound);
			if (activity.audioMuted) {
				activity.audioMuted = false;
				imageview.setImageResource(R.drawable.soundopen);
				msg = activity.context.getString(R.string.opensound);
			} else {
				activity.audioMuted = true;
				imageview.setImageResource(R.drawable.soundclose);
				msg = activity.context.getString(R.string.closesound);
			}
			// audioMuted goes straight to setMuted, so true means muted; the icon and message follow
			// that.
			activity.audioCallback.setMuted(activity.audioMuted);
			activity.infoText.setText(msg);
			break;
		default:
			break;
		}
	}
}
