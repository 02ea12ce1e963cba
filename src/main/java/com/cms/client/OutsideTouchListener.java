/*
 * Touch listener that dismisses the live-view device popup when a touch lands outside it.
 */
package com.cms.client;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击外面消失触屏对象
 * 
 */
final class OutsideTouchListener implements View.OnTouchListener {
	OutsideTouchListener(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			this.activity.devicePopup.dismiss();
		}
		// Returning false leaves the event unconsumed, so normal touch handling continues after
		// the dismiss.
		return false;
	}

	final LiveViewActivity activity;
}
