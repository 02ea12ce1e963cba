/*
 * Click handler that only dismisses the live-view capture popup, leaving the captured files on
 * disk.
 */
package com.cms.client;

import android.view.View;

/**
 * Alert框关闭按钮的事件响应对象 
 *
 */
final class DismissClickListener implements View.OnClickListener {

	DismissClickListener(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.capturePopup.dismiss();
	}

	final LiveViewActivity activity;
}
