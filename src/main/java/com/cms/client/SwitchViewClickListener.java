/*
 * On click, makes the activity's mainView its content view, which replaces the whole current view
 * hierarchy.
 */
package com.cms.client;

import android.view.View;

final class SwitchViewClickListener implements View.OnClickListener {

    SwitchViewClickListener(DeviceListViewActivity deviceListViewActivity) {
        super();
        this.activity = deviceListViewActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.setContentView(activity.mainView);
    }

    final DeviceListViewActivity activity;
}
