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
		return activity.devices.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return null;
	}

	@Override
	public final long getItemId(int arg0) {
		return 0L;
	}

	@Override
	public final View getView(int arg0, View arg1, ViewGroup arg2) {
		DeviceViewHolder deviceViewHolder = null;
                if(arg1 == null)
                {
                    deviceViewHolder = new DeviceViewHolder(activity);
                    arg1 = inflater.inflate(R.layout.devicemanager, null);
                    deviceViewHolder.editIcon = (ImageView)arg1.findViewById(R.id.foredit);
                    deviceViewHolder.icon = (ImageView)arg1.findViewById(R.id.img);
                    deviceViewHolder.nameView = (TextView)arg1.findViewById(R.id.devicename);
                    deviceViewHolder.infoView = (TextView)arg1.findViewById(R.id.deviceinfo);
                    arg1.setTag(deviceViewHolder);
                } else
                {
                    deviceViewHolder = (DeviceViewHolder)arg1.getTag();
                }
                deviceViewHolder.icon.setBackgroundResource(
                        ((Integer) ((Map)activity.devices.get(arg0)).get("img")).intValue());
                deviceViewHolder.nameView.setText((String)((Map)activity.devices.get(arg0)).get("title"));
                deviceViewHolder.infoView.setText((String)((Map)activity.devices.get(arg0)).get("info"));
                deviceViewHolder.deviceId = (String)((Map)activity.devices.get(arg0)).get("id");
		if(activity.loading)
			deviceViewHolder.editIcon.setVisibility(0);
		else
			deviceViewHolder.editIcon.setVisibility(8);
		return arg1;
	}

	final DeviceListViewActivity activity;
	private LayoutInflater inflater;
}
