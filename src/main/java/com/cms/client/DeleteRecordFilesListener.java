/*
 * Deletes every file listed in the local playback activity's fileItems, then closes that
 * activity's dialog.
 */
package com.cms.client;

import android.view.View;

import java.io.File;
import java.util.Map;

final class DeleteRecordFilesListener implements View.OnClickListener
{

    DeleteRecordFilesListener(LocalPlaybackActivity localplaybackactivity)
    {
        super();
        activity = localplaybackactivity;
    }

    public final void onClick(View view)
    {
        int i = 0;
        do
        {
            if(i >= activity.fileItems.size())
                break;
            // Each entry is a map whose "path" value names a file on disk.
            String path = ((Map)activity.fileItems.get(i)).get("path").toString();
            if(path != null)
            {
                File file = new File(path);
                // File.delete reports failure by returning false instead of throwing, so the loop
                // still reaches the next entry.
                file.delete();
            }
            i++;
        } while(true);
        activity.dialog.dismiss();
    }

    final LocalPlaybackActivity activity;
}
