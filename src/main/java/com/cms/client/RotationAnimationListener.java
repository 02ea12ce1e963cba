/*
 * Chains flip animations: when the animation it listens to ends, it posts a RotateRunnable with
 * the same direction to the panel, so the second rotation starts on the UI thread.
 */
package com.cms.client;

import android.view.animation.Animation;

final class RotationAnimationListener implements Animation.AnimationListener {
        private final int direction;
        final VideoGroup group;
        
        RotationAnimationListener(final VideoGroup group, final int direction) {
            this.group = group;
            this.direction = direction;
        }
        
        @Override
        public final void onAnimationEnd(final Animation animation) {
            group.panel.post(new RotateRunnable(group, direction));
        }
        
        @Override
        public final void onAnimationRepeat(final Animation animation) {
        }
        
        @Override
        public final void onAnimationStart(final Animation animation) {
        }
    }
