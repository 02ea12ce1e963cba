/*
 * Opens a tapped local record file in LocalPlaybackActivity, except while the list is in select
 * mode. In select mode taps are ignored here, so the checkboxes alone handle selection.
 */
package com.cms.client;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class OpenLocalPlaybackListener
    implements android.widget.AdapterView.OnItemClickListener
{

    OpenLocalPlaybackListener(PlaybackActivity playbackactivity)
    {
        super();
        activity = playbackactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(!activity.localRecordFileList.getSelectMode())
        {
            Log.v("PlaybackActivity", "view.getTag() =" + view.getTag());
            // The tag is the RecordFileViewHolder that RecordFileListAdapter.getView attached to
            // the row, and its path was set for this row when the row was bound.
            String path = ((RecordFileViewHolder)view.getTag()).path;
            Intent intent = new Intent(activity, LocalPlaybackActivity.class);
            Bundle bundle = new Bundle();
            // The receiving activity reads the file under the extra key "path".
            bundle.putString("path", path);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    final PlaybackActivity activity;
}
