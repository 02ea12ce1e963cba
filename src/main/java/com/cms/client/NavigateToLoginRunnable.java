/*
 * Moves from the splash screen to the login screen and finishes the splash activity, so Back does
 * not return to it.
 */
package com.cms.client;

import android.content.Intent;

final class NavigateToLoginRunnable implements Runnable {
    final SplashActivity activity;

    NavigateToLoginRunnable(SplashActivity splash) {
        activity = splash;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
