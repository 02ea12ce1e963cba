/*
 * Hides the live view's busy indicator when run; because it changes a view, it has to run on the
 * UI thread.
 */
package com.cms.client;

import android.view.View;

final class HideBusyProgressTask implements Runnable {
	HideBusyProgressTask(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Hiding it lets the stop button in ToolbarClickListener respond again.
		this.activity.busyProgress.setVisibility(View.GONE);
	}

	final LiveViewActivity activity;
}
