/*
 * Hosts the app's main screen as five tabs (device, preview, map, playback, more), each running
 * its own activity. It registers itself on MyApp and ties the app's lifetime to its own: startup
 * on every onStart, shutdown on onDestroy. Tab highlighting is driven by four parallel arrays
 * indexed by tab position. A Back key press opens an exit confirmation dialog instead of leaving
 * directly. Orientation changes are passed on to the live view when it is the current tab, so it
 * can hide or show its controls.
 */
package com.cms.client;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.intelbras.client.R;

public class MainActivity extends TabActivity {
    public MyApp app;
    public TabHost tabHost;
    public TabWidget tabWidget;
    LinearLayout[] tabViews;
    
    /**
     * Each of these four arrays is indexed by tab position and must keep the order tabs are added
     * in onCreate: 0 device, 1 preview, 2 map, 3 playback, 4 more.
     */
    private final int[] normalIcons = { R.drawable.device, R.drawable.preview, R.drawable.map, R.drawable.playback, R.drawable.more };
    
    private final int[] selectedIcons = {
            R.drawable.device_clicked, R.drawable.preview_clicked, R.drawable.map_clicked, R.drawable.playback_clicked, R.drawable.more_clicked };
    
    private final int[] iconViewIds = {
            R.id.maintoolbar_device_image, R.id.maintoolbar_preview_image, R.id.maintoolbar_map_image, R.id.maintoolbar_playback_image,
            R.id.maintoolbar_more_image };
    
    private final int[] labelViewIds = {
            R.id.maintoolbar_device_text, R.id.maintoolbar_preview_text, R.id.maintoolbar_map_text, R.id.maintoolbar_playback_text, R.id.maintoolbar_more_text };
    

    /**
     * Set the selected (or unselected) state of the given tab
     */
    final void setTabSelected(int tab, boolean selected) {
        // tab must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException before a view
        // is touched.
        ImageView iconView = (ImageView) findViewById(iconViewIds[tab]);
        iconView.setImageResource(selected ? selectedIcons[tab] : normalIcons[tab]);
        
        TextView labelView = (TextView) findViewById(labelViewIds[tab]);
        // A selected tab gets a partly transparent green label (alpha 200 of 255); an unselected
        // one gets plain white.
        labelView.setTextColor(selected ? Color.argb(200, 158, 211, 43) : Color.WHITE);
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // Only the key-down half of Back is handled here, so a single press opens one dialog
        // rather than one per event.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The user has pressed the Back key
            new AlertDialog.Builder(this)
                  .setIcon(R.drawable.icon)
                  .setTitle(R.string.app_name)
                  .setMessage(R.string.confirm_exit)
                  .setNegativeButton(R.string.cancel, new MainDialogNoopListener(this))
                  .setPositiveButton(R.string.confirm, new LogoutOnExitListener(this))
                  .show();
            // Returning false without calling super keeps this Back key-down from reaching the
            // normal key handling; every other event goes to super.
            result = false;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getCurrentActivity gives the activity of the selected tab, so the live view is told only
        // when it is the tab on screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: notify the live view
            if (getCurrentActivity() instanceof LiveViewActivity) {
                ((LiveViewActivity)getCurrentActivity()).hideControls(true);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: notify the live view
            if (getCurrentActivity() instanceof LiveViewActivity) {
                ((LiveViewActivity)getCurrentActivity()).hideControls(false);
            }
        }
    }
    
    /**
     * Activity life cycle notification
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainui);
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tabHost = this.getTabHost();
        tabWidget = this.getTabWidget();

        app = (MyApp) this.getApplication();
        // Gives the application object a reference back to this activity.
        app.activity = this;
        
        tabViews = new LinearLayout[5];
        
        /*
         * Device Tab Main
         */
        tabViews[0] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.devicetab, null);
        // Each tab pairs an inflated indicator layout with an Intent, and TabHost starts that
        // activity when the tab is first shown.
        tabHost.addTab(tabHost.newTabSpec("device").setIndicator(tabViews[0]).setContent(new Intent(this, DeviceListViewActivity.class)));

        /*
         * Preview Tab Main
         */
        tabViews[1] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.previewtab, null);
        tabHost.addTab(tabHost.newTabSpec("preview").setIndicator(tabViews[1]).setContent(new Intent(this, LiveViewActivity.class)));

        /*
         * Map Tab Main
         */
        tabViews[2] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.maptab, null);
        tabHost.addTab(tabHost.newTabSpec("map").setIndicator(tabViews[2]).setContent(new Intent(this, VehicleMapActivity.class)));

        /*
         * Playback Tab Main
         */
        tabViews[3] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.playbacktab, null);
        tabHost.addTab(tabHost.newTabSpec("playback").setIndicator(tabViews[3]).setContent(new Intent(this, PlaybackActivity.class)));

        /*
         * More Tab Main
         */
        tabViews[4] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.moretab, null);
        tabHost.addTab(tabHost.newTabSpec("more").setIndicator(tabViews[4]).setContent(new Intent(this, MoreActivity.class)));

        // Highlight the default tab in the UI
        setTabSelected(1, true);
        
        // This will select the "preview" tab as the default
        tabHost.setCurrentTab(1);

        /*
         * Listener to handle tab changed events
         */
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
    }
    
    @Override
    protected void onDestroy() {
        // app.shutdown runs once, here, but app.startup runs on every onStart, including when the
        // activity returns from a stop, and reads the saved settings only the first time.
        app.shutdown();
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.v("MainActivity",  "onKeyDown");
        boolean result;
        // Unlike dispatchKeyEvent, this path returns true to mark the key as consumed, and its
        // dialog uses MainDialogCancelListener and LogoutConfirmListener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.icon).setTitle(R.string.app_name).setMessage(R.string.confirm_exit)
                  .setNegativeButton(R.string.cancel, new MainDialogCancelListener(this))
                  .setPositiveButton(R.string.confirm, new LogoutConfirmListener(this)).show();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
    @Override
    protected void onPause() {
       // onPause, onRestart, onResume and onStop only log and delegate to the base class.
       Log.v("MainActivity",  "onPause");
       super.onPause();
    }
    
    @Override
    protected void onRestart() {
       super.onRestart();
    }
    
    @Override
    protected void onResume() {
       Log.v("MainActivity",  "onResume");
       super.onResume();
    }
    
    @Override
    protected void onStart() {
        // startup runs before the base onStart, so app state is in place before the activity
        // becomes visible.
        app.startup();
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }

}
