/*
 * Hides the video group's control bar; HideControlsTask posts it to the bar so the change runs on
 * the UI thread.
 */
package com.cms.client;

import android.view.View;

final class HideControlsRunnable implements Runnable {
        final HideControlsTask task;
        
        HideControlsRunnable(final HideControlsTask task) {
            this.task = task;
        }
        
        @Override
        public final void run() {
            task.gesture.group.controlBar.setVisibility(View.GONE);
        }
    }
