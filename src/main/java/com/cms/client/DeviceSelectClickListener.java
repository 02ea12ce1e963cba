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

        /**
         * Every click inflates a new device popup, toggles it at the select button and fills it
         * from getDevices(true).
         */
        @Override
        public final void onClick(final View v) {
            Object inflate = activity.inflater.inflate(R.layout.popupwindow_device, null);
            final View view = (View) inflate;
            inflate = ((LinearLayout) view).findViewById(R.id.device_select_device_view);
            final DeviceSelect select = (DeviceSelect) inflate;
            select.setOnItemClickListener(new DevicePickListener(this));
            final VehicleMapActivity activity = DeviceSelectClickListener.this.activity;
            activity.togglePopup(view, activity.selectButton);
            List<DeviceInfo> devicesInfoList = DeviceSelectClickListener.this.activity.app.client.getDevices(true);
            // DevicePickListener indexes a second getDevices(true) call, so both calls must return
            // the devices in the same order.
            select.setItems(devicesInfoList);
        }
    }
