/*
 * Fills a list view with one row for each entry in the owning DeviceSelect's items list. Each row
 * shows a car license and an icon chosen from that device's status. A row is inflated once and
 * then reused through a CarSelectViewHolder stored as the view's tag, so later getView calls only
 * rebind the text and the icon.
 */
package com.cms.client;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.intelbras.client.R;

final class CarSelectAdapter extends BaseAdapter {

    CarSelectAdapter(DeviceSelect deviceSelect) {
        owner = deviceSelect;
    }

    @Override
    public final int getCount() {
        // A null items list counts as empty, so the list shows no rows until items are set.
        return owner.items == null ? 0 : owner.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        CarSelectViewHolder carSelectViewHolder = null;
        // A recycled view already carries its holder in its tag, so only a freshly inflated row
        // needs the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(owner.context).inflate(R.layout.carselectitem, null);
            carSelectViewHolder = new CarSelectViewHolder(owner);
            carSelectViewHolder.stateIcon = (ImageView)view.findViewById(R.id.carselectonlinestate);
            carSelectViewHolder.titleView = (TextView)view.findViewById(R.id.carselecttitle);
            view.setTag(carSelectViewHolder);
        }
        else
            carSelectViewHolder = (CarSelectViewHolder)view.getTag();
        carSelectViewHolder.titleView.setText(((DeviceInfo)owner.items.get(i)).carLicense);
        // Status 0 shows the offline icon and 1 shows the online icon. Any other value, such as 2,
        // shows the alarm icon.
        if (((DeviceInfo)owner.items.get(i)).status == 0) {
            carSelectViewHolder.stateIcon.setImageResource(R.drawable.dvroffline);
        }else if(((DeviceInfo)owner.items.get(i)).status == 1)
        {
            carSelectViewHolder.stateIcon.setImageResource(R.drawable.dvronline);
        }else {
            carSelectViewHolder.stateIcon.setImageResource(R.drawable.dvralarm);
        }
        return view;
    }

    final DeviceSelect owner;

}
