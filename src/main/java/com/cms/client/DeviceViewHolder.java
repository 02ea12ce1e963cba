/*
 * Caches the views of one device-list row, plus the id of the device bound to it, so reused rows
 * skip view lookups.
 */
package com.cms.client;

import android.widget.ImageView;
import android.widget.TextView;

public final class DeviceViewHolder {

    public DeviceViewHolder(DeviceListViewActivity deviceListViewActivity) {
        super();
        this.activity = deviceListViewActivity;
    }

    public ImageView icon;
    public TextView nameView;
    public TextView infoView;
    public ImageView editIcon;
    public String deviceId;
    final DeviceListViewActivity activity;
}
