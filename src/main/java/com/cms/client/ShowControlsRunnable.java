package com.cms.client;

import com.intelbras.client.R;

final class ShowControlsRunnable implements Runnable {

    ShowControlsRunnable(LiveViewActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.busyProgress.setVisibility(0);
        owner.busyProgress.bringToFront();
        owner.stopButton.setImageResource(R.drawable.play);
    }

    final LiveViewActivity owner;
}
