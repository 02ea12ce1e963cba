/*
 * Close-button handler that stops local playback first and then finishes the activity, so playback
 * has ended before the screen closes.
 */
package com.cms.client;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	CloseClickListener(LocalPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.stopPlayback();
		activity.finish();
	}

	final LocalPlaybackActivity activity;

}
