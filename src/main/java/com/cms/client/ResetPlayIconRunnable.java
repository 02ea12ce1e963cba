/*
 * Sets the live view's stop button image back to the play drawable, packaged as a Runnable for
 * code that must schedule the change.
 */
package com.cms.client;

import com.intelbras.client.R;

final class ResetPlayIconRunnable implements Runnable {

    ResetPlayIconRunnable(LiveViewActivity liveviewerActivity) {
        this.activity = liveviewerActivity;
    }

    @Override
    public final void run()
    {
        activity.stopButton.setImageResource(R.drawable.play);
    }

    final LiveViewActivity activity;
}
