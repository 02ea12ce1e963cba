/*
 * Runnable that calls stopPlay on the live-view activity reached through the given toolbar
 * listener.
 */
package com.cms.client;

final class StopPlaybackTask implements Runnable {
	final ToolbarClickListener toolbarListener;

	StopPlaybackTask(ToolbarClickListener toolbarListener) {
		this.toolbarListener =toolbarListener;
	}

	@Override
	public final void run() {
		this.toolbarListener.activity.stopPlay();
	}
}
