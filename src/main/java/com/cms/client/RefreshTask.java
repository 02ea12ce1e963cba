/*
 * Rebuilds the activity's device items on the worker thread. It then posts the adapter notify
 * through the refresh button, which runs it on the UI thread.
 */
package com.cms.client;

final class RefreshTask implements Runnable {

	RefreshTask(RefreshClickListener refreshClickListener) {
		owner = refreshClickListener;
	}

	@Override
	public final void run() {
		owner.activity.devices = owner.activity.buildDeviceItems();
		owner.activity.refreshButton
				.post(new NotifyAdapterRunnable(this));
	}

	final RefreshClickListener owner;
}
