/*
 * Reapplies the group's layout with its view mode as read when this runs, not when it is
 * constructed.
 */
package com.cms.client;

final class DeferredLayoutRunnable implements Runnable {
    final VideoGroup group;
    
    DeferredLayoutRunnable(final VideoGroup videoGroup) {
        group = videoGroup;
    }

    @Override
    public final void run() {
        group.applyLayout(group.viewMode);
    }
}
