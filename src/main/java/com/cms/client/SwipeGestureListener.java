/*
 * Handles horizontal flings on the device list. A swipe to the left clears the activity's
 * refreshing flag and rebinds the list, so the rows are drawn again from the new flag.
 */
package com.cms.client;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    SwipeGestureListener(DeviceListViewActivity deviceListViewActivity)
    {
        super();
        this.activity = deviceListViewActivity;
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
    {
        boolean result = true;
        // The value is start x minus end x in pixels. For example, moving from 300 to 150 gives
        // 150, which is over 120 and counts as a left swipe. Any distance within 120 either way
        // goes to the default handler.
        if(event1.getX() - event2.getX() > 120F)
        {
            activity.refreshing = false;
            activity.adapter.notifyDataSetChanged();
        } else
        // a swipe to the right is consumed without further action
        if(!(event1.getX() - event2.getX() < -120F))
            result = super.onFling(event1, event2, velocityX, velocityY);
        // Both long swipes return true, so they count as consumed.
        return result;
    }

    final DeviceListViewActivity activity;
}
