package com.cms.client;

import java.util.TimerTask;

final class HideControlsTask extends TimerTask {
        final VideoGestureListener gesture;
        
        HideControlsTask(final VideoGestureListener listener) {
            this.gesture = listener;
        }
        
        @Override
        public final void run() {
            // In portrait (orientation 1) the bar is left as it is and the task cancels itself.
            if (gesture.group.context.getResources().getConfiguration().orientation == 1) {
                this.cancel();
            }
            else {
                // The view is changed through post because this runs on the Timer thread.
                gesture.group.controlBar.post(new HideControlsRunnable(this));
            }
        }
    }
