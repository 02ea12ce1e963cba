/*
 * When run, shows the live view's busy indicator above its siblings and sets the stop button's
 * image to the play drawable; because it changes views, it has to run on the UI thread.
 */
package com.cms.client;

import android.view.View;

import com.intelbras.client.R;

final class ShowBusyProgressRunnable implements Runnable {

    ShowBusyProgressRunnable(LiveViewActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.busyProgress.setVisibility(View.VISIBLE);
        owner.busyProgress.bringToFront();
        owner.stopButton.setImageResource(R.drawable.play);
    }

    final LiveViewActivity owner;
}
