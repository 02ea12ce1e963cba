/*
 * Shows the local record files from the list's fileModel as rows with an icon, name, info, size
 * and a checkbox. Each bind stores the row's position and file path in the RecordFileViewHolder
 * tag for OpenLocalPlaybackListener. It also stores the position on the checkbox for
 * RecordFileCheckListener. The checkbox is shown only while the list is in select mode.
 */
package com.cms.client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.intelbras.client.R;

public final class RecordFileListAdapter extends BaseAdapter
{

    public RecordFileListAdapter(LocalRecordFileList localrecordfilelist, Context context1)
    {
        super();
        list = localrecordfilelist;
        context = context1;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount()
    {
        RecordStore model = list.fileModel;
        // A null entries list counts as empty, so no rows are shown.
        return model.entries == null ? 0 : model.entries.size();
    }

    public final Object getItem(int i)
    {
        // This returns null for every position, so callers read row data through the holder or the
        // model instead.
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        RecordFileViewHolder recordfileviewholder;
        // Only a new row is inflated and has its views looked up. A recycled row brings its holder
        // in its tag.
        if(view == null)
        {
            recordfileviewholder = new RecordFileViewHolder(list);
            view = inflater.inflate(R.layout.localplaybacklistitem, null);
            recordfileviewholder.image = (ImageView)view.findViewById(R.id.localplaybackitem_image);
            recordfileviewholder.nameView = (TextView)view.findViewById(R.id.localplaybackitem_text);
            recordfileviewholder.infoView = (TextView)view.findViewById(R.id.localplaybackitem_info);
            recordfileviewholder.checkBox = (CheckBox)view.findViewById(R.id.localplaybackitem_delete);
            recordfileviewholder.sizeView = (TextView)view.findViewById(R.id.localplaybackitem_size);
            view.setTag(recordfileviewholder);
        } else
        {
            recordfileviewholder = (RecordFileViewHolder)view.getTag();
        }
        list.fileModel.getRecord(i);
        recordfileviewholder.position = i;
        recordfileviewholder.image.setImageResource(R.drawable.record_file);
        // Each record is a map holding "filename", "info", "size", "path" and "select", and each
        // value is shown through toString.
        recordfileviewholder.nameView.setText(list.fileModel.getRecord(i).get("filename").toString());
        recordfileviewholder.infoView.setText(list.fileModel.getRecord(i).get("info").toString());
        recordfileviewholder.sizeView.setText(list.fileModel.getRecord(i).get("size").toString());
        recordfileviewholder.path = list.fileModel.getRecord(i).get("path").toString();
        // The "select" value is parsed as text, so only "true", in any letter case, ticks the box.
        recordfileviewholder.checkBox.setChecked(Boolean.parseBoolean(list.fileModel.getRecord(i).get("select").toString()));
        // The tag is reset on every bind because a recycled checkbox may still carry the position
        // of an earlier row.
        recordfileviewholder.checkBox.setTag(Integer.valueOf(i));
        // Outside select mode the box is GONE and takes no space.
        if(list.selectMode)
            recordfileviewholder.checkBox.setVisibility(View.VISIBLE);
        else
            recordfileviewholder.checkBox.setVisibility(View.GONE);
        // Each bind attaches a fresh listener that reads the current position from the tag at
        // click time.
        recordfileviewholder.checkBox.setOnClickListener(new RecordFileCheckListener(this));
        return view;
    }

    private LayoutInflater inflater;
    public Context context;
    final LocalRecordFileList list;

}
