package com.cms.client;

final class HideOverlayRunnable implements Runnable {

    HideOverlayRunnable(DeviceListViewActivity deviceListViewActivity) {
        super();
        this.activity = deviceListViewActivity;
    }

    @Override
    public final void run()
    {
        activity.progressLayout.setVisibility(8);
    }

    final DeviceListViewActivity activity;
}
