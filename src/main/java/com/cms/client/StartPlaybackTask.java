/*
 * Runnable that calls startPlay on the live-view activity reached through the given toolbar
 * listener.
 */
package com.cms.client;

final class StartPlaybackTask implements Runnable {
	final ToolbarClickListener toolbarListener;
	StartPlaybackTask(ToolbarClickListener toolbarListener) {
		this.toolbarListener = toolbarListener;
	}

	@Override
	public final void run() {
		this.toolbarListener.activity.startPlay();
	}
}
