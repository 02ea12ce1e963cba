package com.cms.client;

import android.widget.SeekBar;

final class MoreSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    MoreSeekBarListener(MoreActivity moreactivity)
    {
        super();
        activity = moreactivity;
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
    }

    /**
     * loaded stays true for the whole drag. The PTZ speed is stored in app only on release.
     */
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
        activity.loaded = true;
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        activity.app.ptzSpeed = seekbar.getProgress();
        activity.loaded = false;
    }

    final MoreActivity activity;
}
