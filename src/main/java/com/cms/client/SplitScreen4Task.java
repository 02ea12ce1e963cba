/*
 * Runnable that switches the live-view video group to a 4-pane split layout when run.
 */
package com.cms.client;

final class SplitScreen4Task implements Runnable {
	SplitScreen4Task(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.videoGroup.setSplitScreen(4);
	}

	final LiveViewActivity activity;
}
