/*
 * Turns the panel back in after a flip. A direction of 0 or above prepares the next page and
 * rotates from 90 to 0; a negative direction prepares the previous page and rotates from -90 to 0,
 * about the group's centre.
 */
package com.cms.client;

final class RotateRunnable implements Runnable {
        private final int direction;
        final VideoGroup group;
        public RotateRunnable(final VideoGroup group, final int direction) {
            this.group = group;
            this.direction = direction;
        }
        
        @Override
        public final void run() {
            final float centerX = group.getWidth() / 2.0f;
            final float centerY = group.getHeight() / 2.0f;
            Rotate3dAnimation rotate3dAnimation;
            if (direction >= 0) {
                group.panel.prepareNext();
                rotate3dAnimation = new Rotate3dAnimation(90.0f, 0.0f, centerX, centerY, false);
            }
            else {
                group.panel.preparePrevious();
                rotate3dAnimation = new Rotate3dAnimation(-90.0f, 0.0f, centerX, centerY, false);
            }
            rotate3dAnimation.setDuration(300L);
            // Fill-after keeps the end state once the 300 ms run finishes, so the panel stays
            // where the animation left it.
            rotate3dAnimation.setFillAfter(true);
            group.panel.startAnimation(rotate3dAnimation);
        }
    }
