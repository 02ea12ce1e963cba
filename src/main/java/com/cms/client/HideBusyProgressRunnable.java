package com.cms.client;

import android.view.View;

final class HideBusyProgressRunnable implements Runnable {

    HideBusyProgressRunnable(LiveViewActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.busyProgress.setVisibility(View.GONE);
    }

    final LiveViewActivity owner;
}
