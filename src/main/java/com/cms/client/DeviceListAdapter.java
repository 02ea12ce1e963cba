/*
 * Binds the activity's devices list to rows of the devicemanager layout, reading each entry as a
 * map with img, title, info and id keys. Rows are reused through a DeviceViewHolder kept in the
 * view's tag. The edit icon's visibility follows the activity's loading flag on every bind, so
 * calling notifyDataSetChanged after changing that flag updates it on all visible rows.
 */
package com.cms.client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.intelbras.client.R;

import java.util.Map;

public final class DeviceListAdapter extends BaseAdapter {

	public DeviceListAdapter(DeviceListViewActivity activity, Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// The list is read on every call, so replacing activity.devices and notifying the adapter
		// is enough to change the row count. The list must not be null.
		return activity.devices.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder deviceViewHolder = null;
                if(convertView == null)
                {
                    deviceViewHolder = new DeviceViewHolder(activity);
                    convertView = inflater.inflate(R.layout.devicemanager, null);
                    deviceViewHolder.editIcon = (ImageView)convertView.findViewById(R.id.foredit);
                    deviceViewHolder.icon = (ImageView)convertView.findViewById(R.id.img);
                    deviceViewHolder.nameView = (TextView)convertView.findViewById(R.id.devicename);
                    deviceViewHolder.infoView = (TextView)convertView.findViewById(R.id.deviceinfo);
                    convertView.setTag(deviceViewHolder);
                } else
                {
                    deviceViewHolder = (DeviceViewHolder)convertView.getTag();
                }
                // The img value must be an Integer resource id. It is applied as the icon view's
                // background, not as its image.
                deviceViewHolder.icon.setBackgroundResource(
                        ((Integer) ((Map)activity.devices.get(position)).get("img")).intValue());
                deviceViewHolder.nameView.setText((String)((Map)activity.devices.get(position)).get("title"));
                deviceViewHolder.infoView.setText((String)((Map)activity.devices.get(position)).get("info"));
                // The device id is stored on the holder, so it can be reached through the row
                // view's tag.
                deviceViewHolder.deviceId = (String)((Map)activity.devices.get(position)).get("id");
		// Visibility is set on every bind because a recycled view keeps whatever visibility it
		// last had.
		if(activity.loading)
			deviceViewHolder.editIcon.setVisibility(View.VISIBLE);
		else
			deviceViewHolder.editIcon.setVisibility(View.GONE);
		return convertView;
	}

	final DeviceListViewActivity activity;
	private LayoutInflater inflater;
}
