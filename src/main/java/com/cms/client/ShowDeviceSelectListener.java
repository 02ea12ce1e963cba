/*
 * Opens the device picker popup. It inflates the popup layout, hooks a DeviceSelectItemListener to
 * its DeviceSelect, shows the popup anchored at the select button, and then fills it from the
 * cached device list.
 */
package com.cms.client;

import android.view.View;
import android.widget.LinearLayout;

import com.intelbras.client.R;

final class ShowDeviceSelectListener implements View.OnClickListener {

    ShowDeviceSelectListener(LiveViewActivity liveviewerActivity) {
        super();
        this.owner = liveviewerActivity;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout contentView = (LinearLayout) owner.inflater.inflate(R.layout.popupwindow_device, null);
        DeviceSelect deviceSelect = (DeviceSelect) contentView.findViewById(R.id.device_select_device_view);
        deviceSelect.setOnItemClickListener(new DeviceSelectItemListener(this));
        owner.showDevicePopup(contentView, owner.selectButton);
        // Passing true reuses the cached list and only fetches from the server when none is loaded
        // yet. The item listener reads that same cache, which keeps the positions aligned.
        deviceSelect.setItems(owner.app.client.getDevices(true));
    }

    final LiveViewActivity owner;
}
