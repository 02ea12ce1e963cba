/*
 * Turns gestures on the video wall into VideoGroup calls. Double and single taps first pass the
 * touch point to indexAt, flings change page or row, a long press starts a window drag, and a
 * single tap in landscape shows the control bar. The public multiTouchScrolled flag ties calls
 * together: onScroll sets it when more than one pointer is down. The next onFling or
 * onSingleTapConfirmed clears it and skips its own action, so a multi-finger move is not taken as
 * a swipe or tap.
 */
package com.cms.client;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean multiTouchScrolled = false;
        final VideoGroup group;
        
        VideoGestureListener(final VideoGroup group) {
            this.group = group;
        }
        
        @Override
        public final boolean onDoubleTap(final MotionEvent e) {
            this.group.indexAt(new PointF(e.getX(), e.getY()));
            if (group.viewMode == 1 && group.ptzEnabled) {
            	group.changeLayout(View.GONE);
            }
            // When zoomState is 1 the zoom is kept; any other state resets it, and the base result
            // is returned either way.
            if (group.zoomState == 1) {
                return super.onDoubleTap(e);
            }
  
            group.resetZoom();
            return super.onDoubleTap(e);
        }
        
        @Override
        public final boolean onDoubleTapEvent(final MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }
        
        @Override
        public final boolean onDown(final MotionEvent e) {
            return super.onDown(e);
        }
        
        // swipes longer than 100 px switch page (horizontal) or row (vertical)
        @Override
        public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            boolean handled;
            if (this.multiTouchScrolled) {
                this.multiTouchScrolled = false;
                handled=super.onFling(e1, e2, velocityX, velocityY);
            }
            else if (e1.getX() - e2.getX() > 100.0f) {
                group.nextPage();
                handled=super.onFling(e1, e2, velocityX, velocityY);
            }
            else if (e1.getX() - e2.getX() < -100.0f) {
                group.previousPage();
                handled=super.onFling(e1, e2, velocityX, velocityY);
            }
            else if (e1.getY() - e2.getY() > 100.0f) {
            	// Row changes are static calls on VideoGroup, not calls on this listener's group
            	// instance.
            	VideoGroup.nextRow();
                handled=super.onFling(e1, e2, velocityX, velocityY);
            }
            else if (e1.getY() - e2.getY() < -100.0f) {
            	VideoGroup.previousRow();
                handled=super.onFling(e1, e2, velocityX, velocityY);
            }
            else {
                // Moves of 100 px or less on both axes change nothing.
                handled=super.onFling(e1, e2, velocityX, velocityY);
            }
            return handled;
        }

        @Override
        public final void onLongPress(MotionEvent e) {
            // A drag starts only with panel layoutType 0 and a viewMode other than 1; every other
            // case clears longPressActive.
            if (group.panel.layoutType != 0) {
                group.longPressActive = false;
            }
            else {
                if (group.viewMode == 1) {
                    group.longPressActive = false;
                    return;
                }
                Log.v("VideoGroup", "onLongPress");
                group.longPressActive = true;
                // The touched position becomes both the drag source and the selection, and
                // channelIds maps it to the window whose layout params are stored before
                // startDrag.
                group.sourceIndex = group.indexAt(new PointF(e.getX(), e.getY()));
                group.selectedIndex = group.sourceIndex;
                Log.v("VideoGroup", "onLongPress__mSourceIndex =" + group.sourceIndex);
                group.sourceParams = (RelativeLayout.LayoutParams)group.windows[group.channelIds.get(group.sourceIndex)].getLayoutParams();
                group.startDrag(e);
                super.onLongPress(e);
            }
        }
        
        @Override
        public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            // Once set, the flag stays true across later single-pointer scrolls until a fling or a
            // confirmed single tap clears it.
            if (e2.getPointerCount() > 1) {
                this.multiTouchScrolled = true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        
        @Override
        public final void onShowPress(final MotionEvent e) {
            super.onShowPress(e);
        }
        
        @Override
        public final boolean onSingleTapConfirmed(final MotionEvent e) {
            boolean handled;
            if (this.multiTouchScrolled) {
                this.multiTouchScrolled = false;
                handled=super.onSingleTapConfirmed(e);
            }
            else {
                group.indexAt(new PointF(e.getX(), e.getY()));
                // in landscape, show the control bar and hide it again after five seconds
                if (group.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    group.controlBar.setVisibility(View.VISIBLE);
                    group.controlBar.bringToFront();
                    // Cancelling the previous task restarts the countdown on each tap, so the bar
                    // hides five seconds after the last tap.
                    if (group.hideTask != null) {
                        group.hideTask.cancel();
                    }
                    // The task keeps a reference to this listener so it can reach the group's
                    // control bar.
                    group.hideTask = new HideControlsTask(this);
                    group.timer.schedule(group.hideTask, 5000L);
                }
                handled=super.onSingleTapConfirmed(e);
            }
            return handled;
        }
        
        @Override
        public final boolean onSingleTapUp(final MotionEvent e) {
            return super.onSingleTapUp(e);
        }
    }
