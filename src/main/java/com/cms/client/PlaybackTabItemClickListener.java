package com.cms.client;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class PlaybackTabItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    PlaybackTabItemClickListener(PlaybackActivity playbackactivity)
    {
        super();
        activity = playbackactivity;
    }

    /**
     * Position 0 opens the local file list and position 1 opens the image viewer. Other positions
     * are ignored.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Log.v("PlaybackActivity", (new StringBuilder("onItemSelected__position =")).append(i).toString());
        switch(i)
        {
        default:
            return;

        case 0:
            // 0 is VISIBLE. The list view is made visible before it becomes the content.
            activity.localFileSelectView.setVisibility(0);
            activity.setContentView(activity.localFileSelectView);
            return;

        case 1:
            activity.setContentView(activity.imageViewer);
            break;
        }
    }

    final PlaybackActivity activity;
}
