/*
 * Chooses the page the playback activity shows when a tab item is tapped. Position 0 shows the
 * local file list, position 1 shows the image viewer, and other positions are ignored.
 */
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

    public final void onItemClick(AdapterView adapterview, View view, int position, long l)
    {
        Log.v("PlaybackActivity", "onItemSelected__position =" + position);
        switch(position)
        {
        default:
            return;

        case 0:
            // The list view is made visible before it becomes the content.
            activity.localFileSelectView.setVisibility(View.VISIBLE);
            activity.setContentView(activity.localFileSelectView);
            return;

        case 1:
            activity.setContentView(activity.imageViewer);
            break;
        }
    }

    final PlaybackActivity activity;
}
