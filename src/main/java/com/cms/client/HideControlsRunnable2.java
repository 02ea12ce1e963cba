package com.cms.client;

final class HideControlsRunnable2 implements Runnable {

    HideControlsRunnable2(LiveViewActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.busyProgress.setVisibility(8);
    }

    final LiveViewActivity owner;
}
