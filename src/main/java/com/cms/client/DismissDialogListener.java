/*
 * Closes the local playback activity's current dialog when its view is clicked, and does nothing
 * else.
 */
package com.cms.client;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener
{
    final LocalPlaybackActivity activity;

    DismissDialogListener(LocalPlaybackActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.dialog.dismiss();
    }
}
