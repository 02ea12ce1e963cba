/*
 * Writes the activity's currentTime string into its time label when run.
 */
package com.cms.client;

public final class SetTimeTextRunnable
    implements Runnable
{

    public SetTimeTextRunnable(LocalPlaybackActivity localplaybackactivity)
    {
        activity = localplaybackactivity;
    }

    public final void run()
    {
        activity.timeText.setText(activity.currentTime);
    }

    final LocalPlaybackActivity activity;
}
