package com.cms.client;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class DeviceSelectItemListener implements AdapterView.OnItemClickListener {

    DeviceSelectItemListener(ShowDeviceSelectListener liveViewActivity) {
        super();
        this.parent = liveViewActivity;
    }

    @Override
    public final void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
        Log.v("LiveViewActivity", (new StringBuilder("position =")).append(position).toString());
        parent.owner.play((DeviceInfo) parent.owner.app.client.getDevices(true).get(position));
        parent.owner.devicePopup.dismiss();
        parent.owner.devicePopup = null;
    }

    final ShowDeviceSelectListener parent;
}
