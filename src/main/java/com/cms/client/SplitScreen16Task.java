/*
 * Runnable that switches the live-view video group to a 16-pane split layout when run.
 */
package com.cms.client;

final class SplitScreen16Task implements Runnable {
	SplitScreen16Task(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.videoGroup.setSplitScreen(16);
	}

	final LiveViewActivity activity;
}
