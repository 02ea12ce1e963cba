package com.cms.client;

import android.widget.SeekBar;

final class MoreSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    MoreSeekBarListener(MoreActivity moreactivity)
    {
        activity = moreactivity;
    }

    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
    }

    /**
     * draggingPtzSpeed stays true for the whole drag. The PTZ speed is stored in app only on release.
     */
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
        activity.draggingPtzSpeed = true;
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        activity.app.ptzSpeed = seekbar.getProgress();
        activity.draggingPtzSpeed = false;
    }

    final MoreActivity activity;
}
