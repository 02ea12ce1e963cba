/*
 * Dismisses the map activity's popup when a touch lands outside it.
 */
package com.cms.client;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class PopupDismissTouchListener implements OnTouchListener {
        final VehicleMapActivity activity;
        
        PopupDismissTouchListener(final VehicleMapActivity mapActivity) {
            activity = mapActivity;
        }

        @Override
        public final boolean onTouch(final View v, final MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                activity.popupWindow.dismiss();
            }
            // Returning false leaves the event unconsumed, so other handlers still receive it.
            return false;
        }
    }
