/*
 * Forwards every touch on a view to the activity's gesture detector.
 */
package com.cms.client;

import android.view.MotionEvent;
import android.view.View;

final class TouchForwardListener implements View.OnTouchListener {

    TouchForwardListener(DeviceListViewActivity deviceListViewActivity) {
        super();
        this.activity = deviceListViewActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        activity.gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // scrolling and clicks, still runs.
        return false;
    }

    final DeviceListViewActivity activity;
}
