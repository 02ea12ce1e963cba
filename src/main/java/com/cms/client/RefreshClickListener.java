/*
 * Starts a new RefreshTask on its own thread for each click, which keeps that work off the UI
 * thread.
 */
package com.cms.client;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	RefreshClickListener(DeviceListViewActivity deviceListViewActivity) {
		activity = deviceListViewActivity;
	}

	@Override
	public final void onClick(View view) {
		new Thread(new RefreshTask(this)).start();
	}

	final DeviceListViewActivity activity;
}
