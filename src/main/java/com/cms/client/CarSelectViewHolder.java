/*
 * Holds the title and status-icon views of one car row, so a reused row needs no view lookups.
 */
package com.cms.client;

import android.widget.ImageView;
import android.widget.TextView;

public final class CarSelectViewHolder {

    public CarSelectViewHolder(DeviceSelect deviceSelect) {
        super();
        this.owner = deviceSelect;
    }

    public TextView titleView;
    public ImageView stateIcon;
    final DeviceSelect owner;

}
