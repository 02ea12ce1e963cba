/*
 * Runnable that refreshes the live-view status widgets: the title shows the device's carLicense,
 * the play button shows the stop icon and infoText shows the open-video message.
 */
package com.cms.client;

import com.intelbras.client.R;

final class UpdateStatusTask implements Runnable {
	UpdateStatusTask(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.titleText.setText(this.activity.deviceParams.carLicense);
		this.activity.stopButton.setImageResource(R.drawable.stop);
		this.activity.infoText.setText(this.activity.context
				.getString(R.string.openvideo));
	}

	final LiveViewActivity activity;
}
