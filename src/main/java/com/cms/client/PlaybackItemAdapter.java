/*
 * Supplies the rows of the playback menu list from the activity's items. Each item is a map with
 * an "image" drawable id, a "title" and a "content". Rows reuse recycled views through a
 * PlaybackItemViewHolder kept in the view's tag.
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

public final class PlaybackItemAdapter extends BaseAdapter
{

    public PlaybackItemAdapter(PlaybackActivity playbackactivity, Context context)
    {
    	super();
        activity = playbackactivity;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount()
    {
        // The size is read live from items, so after items change, notifyDataSetChanged must be
        // called for the list to catch up.
        return activity.items.size();
    }

    public final Object getItem(int i)
    {
        // This returns null for every position, so row data is read from activity.items in getView
        // instead.
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        PlaybackItemViewHolder playbackitemviewholder;
        // A new row is inflated and its child views are looked up once. A recycled row reuses the
        // holder stored in its tag, which skips the findViewById calls.
        if(view == null)
        {
        	playbackitemviewholder = new PlaybackItemViewHolder(activity);
            view = inflater.inflate(R.layout.playback_item, null);
            playbackitemviewholder.image = (ImageView)view.findViewById(R.id.playback_item_image);
            playbackitemviewholder.title = (TextView)view.findViewById(R.id.playback_item_title);
            playbackitemviewholder.content = (TextView)view.findViewById(R.id.playback_item_content);
            view.setTag(playbackitemviewholder);
        } else
        {
        	playbackitemviewholder = (PlaybackItemViewHolder)view.getTag();
        }
        // The "image" value must be an Integer drawable resource id, or the cast throws.
        playbackitemviewholder.image.setBackgroundResource(((Integer)((Map)activity.items.get(i)).get("image")).intValue());
        playbackitemviewholder.title.setText((String)((Map)activity.items.get(i)).get("title"));
        playbackitemviewholder.content.setText((String)((Map)activity.items.get(i)).get("content"));
        return view;
    }

    final PlaybackActivity activity;
    private LayoutInflater inflater;
    
}
