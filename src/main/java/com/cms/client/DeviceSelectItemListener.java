/*
 * Handles a tap in the device popup: it plays the tapped device on the owning live view and then
 * closes the popup.
 */
package com.cms.client;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class DeviceSelectItemListener implements AdapterView.OnItemClickListener {

    DeviceSelectItemListener(ShowDeviceSelectListener listener) {
        super();
        this.parent = listener;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Log.v("LiveViewActivity", (new StringBuilder("position =")).append(position).toString());
        // The position indexes the cached device list, which is the same list the popup was filled
        // from, so both must keep the same order.
        parent.owner.play((DeviceInfo) parent.owner.app.client.getDevices(true).get(position));
        parent.owner.devicePopup.dismiss();
        parent.owner.devicePopup = null;
    }

    final ShowDeviceSelectListener parent;
}
