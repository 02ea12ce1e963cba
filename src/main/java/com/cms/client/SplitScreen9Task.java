/*
 * Runnable that switches the live-view video group to a 9-pane split layout when run.
 */
package com.cms.client;

final class SplitScreen9Task implements Runnable {
	SplitScreen9Task(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.videoGroup.setSplitScreen(9);
	}

	final LiveViewActivity activity;
}
