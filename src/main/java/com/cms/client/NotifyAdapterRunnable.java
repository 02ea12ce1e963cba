/*
 * Tells the device list adapter that its data changed. RefreshTask posts it so that it runs on the
 * UI thread after a refresh.
 */
package com.cms.client;

final class NotifyAdapterRunnable implements Runnable {

    NotifyAdapterRunnable(RefreshTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        owner.owner.activity.adapter.notifyDataSetChanged();
    }

    final RefreshTask owner;
}
