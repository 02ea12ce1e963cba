/*
 * Splash screen without a title bar that shows the splash layout, then after 2500 ms runs
 * NavigateToLoginRunnable on this thread's Handler.
 */
package com.cms.client;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.intelbras.client.R;

public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before any content is set, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		new Handler().postDelayed(new NavigateToLoginRunnable(this), 2500);
	}

}
