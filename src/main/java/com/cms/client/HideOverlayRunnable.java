/*
 * Hides the activity's progress layout, packaged as a Runnable for code that must schedule the
 * change rather than make it directly.
 */
package com.cms.client;

import android.view.View;

final class HideOverlayRunnable implements Runnable {

    HideOverlayRunnable(DeviceListViewActivity deviceListViewActivity) {
        super();
        this.activity = deviceListViewActivity;
    }

    @Override
    public final void run()
    {
        activity.progressLayout.setVisibility(View.GONE);
    }

    final DeviceListViewActivity activity;
}
