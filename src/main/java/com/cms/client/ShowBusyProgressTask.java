/*
 * Shows the live view's busy indicator above its siblings when run; unlike
 * ShowBusyProgressRunnable, it leaves the stop button's image alone.
 */
package com.cms.client;

import android.view.View;

final class ShowBusyProgressTask implements Runnable {
	ShowBusyProgressTask(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// While this is visible, ToolbarClickListener ignores the stop button.
		activity.busyProgress.setVisibility(View.VISIBLE);
		activity.busyProgress.bringToFront();
	}

	final LiveViewActivity activity;
}
