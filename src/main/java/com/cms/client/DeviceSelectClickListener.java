/*
 * Opens the device picker when the select button is clicked. It inflates the popup layout and
 * wires its list to a DevicePickListener. It shows the popup through the activity's togglePopup,
 * anchored to the select button, then fills it with the client's devices.
 */
package com.cms.client;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import java.util.List;

import com.intelbras.client.R;

final class DeviceSelectClickListener implements OnClickListener {
        final VehicleMapActivity activity;
        
        DeviceSelectClickListener(final VehicleMapActivity mapActivity) {
            activity = mapActivity;
        }

        @Override
        public final void onClick(final View v) {
            final View view = activity.inflater.inflate(R.layout.popupwindow_device, null);
            final DeviceSelect select = (DeviceSelect) ((LinearLayout) view).findViewById(R.id.device_select_device_view);
            select.setOnItemClickListener(new DevicePickListener(this));
            activity.togglePopup(view, activity.selectButton);
            // The items are set after the popup is shown; DevicePickListener later looks up the
            // tapped entry by position in this same list.
            List<DeviceInfo> devicesInfoList = DeviceSelectClickListener.this.activity.app.client.getDevices(true);
            select.setItems(devicesInfoList);
        }
    }
