/*
 * Feeds every touch on the record list to the list's gesture detector.
 */
package com.cms.client;

import android.view.MotionEvent;
import android.view.View;

final class RecordFileTouchListener
    implements android.view.View.OnTouchListener
{

    RecordFileTouchListener(LocalRecordFileList localrecordfilelist)
    {
        super();
        list = localrecordfilelist;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        list.gestureDetector.onTouchEvent(motionevent);
        // Returning false leaves the event unconsumed, so the view still handles its own scrolling
        // and clicks.
        return false;
    }

    final LocalRecordFileList list;
}
