/*
 * Connects the playback seek bar to the activity. A drag raises the activity's seeking flag, and
 * releasing the bar seeks to the chosen position.
 */
package com.cms.client;

import android.widget.SeekBar;

final class LocalPlaybackSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    LocalPlaybackSeekListener(LocalPlaybackActivity localplaybackactivity)
    {
        activity = localplaybackactivity;
    }

    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
        activity.seeking = true;
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        // The position is given as progress out of max, so it stays a fraction of the bar. For
        // example, 30 of 100 means 30 percent.
        activity.seekTo(activity.progressBar.getMax(), activity.progressBar.getProgress());
        // The flag is cleared only after the seek has been requested.
        activity.seeking = false;
    }

    final LocalPlaybackActivity activity;
}
