/*
 * Holds one record row's views together with its position and file path. RecordFileListAdapter
 * refreshes all of these on each bind, and OpenLocalPlaybackListener reads the path when a row is
 * tapped.
 */
package com.cms.client;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class RecordFileViewHolder
{

    public RecordFileViewHolder(LocalRecordFileList localrecordfilelist)
    {
        super();
        list = localrecordfilelist;
    }

    public int position;
    public String path;
    public ImageView image;
    public TextView nameView;
    public TextView infoView;
    public TextView sizeView;
    public CheckBox checkBox;
    final LocalRecordFileList list;
}
