package com.cms.client;

import android.content.res.Configuration;

import java.util.TimerTask;

final class HideControlsTask extends TimerTask {
        final VideoGestureListener gesture;
        
        HideControlsTask(final VideoGestureListener listener) {
            this.gesture = listener;
        }
        
        @Override
        public final void run() {
            // In portrait the bar is left as it is and the task cancels itself.
            if (gesture.group.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.cancel();
            }
            else {
                // The view is changed through post because this runs on the Timer thread.
                gesture.group.controlBar.post(new HideControlsRunnable(this));
            }
        }
    }
