/*
 * Shows the activity's progress layout above its siblings and makes it focusable and clickable, so
 * it takes focus and touches instead of the views beneath it.
 */
package com.cms.client;

import android.view.View;

final class ShowOverlayRunnable implements Runnable {

    ShowOverlayRunnable(DeviceListViewActivity deviceListViewActivity) {
        super();
        this.activity = deviceListViewActivity;
    }

    @Override
    public final void run()
    {
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.progressLayout.bringToFront();
        activity.progressLayout.setFocusable(true);
        activity.progressLayout.setClickable(true);
    }

    final DeviceListViewActivity activity;
}
