/*
 * Handles a tap on a device list row: it stores the row position and the device id from the row's
 * view holder on the activity, then selects that device.
 */
package com.cms.client;

import android.view.View;
import android.widget.AdapterView;

final class DeviceListItemClickListener implements AdapterView.OnItemClickListener {
	final DeviceListViewActivity activity;
	
	DeviceListItemClickListener(DeviceListViewActivity listActivity)
	{
		activity = listActivity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row view's tag must hold a DeviceViewHolder, or this cast fails.
		DeviceViewHolder holder = (DeviceViewHolder) view.getTag();
		activity.selectedIndex = position;
		activity.selectedName = holder.deviceId;
		activity.selectDevice(holder.deviceId);
	}

}
