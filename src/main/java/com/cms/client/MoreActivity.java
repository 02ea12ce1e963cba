/*
 * Builds the "more" screen: a menu page plus three detail pages (system settings, about and help)
 * that are inflated up front and held in fields. One shared row listener handles all three menu
 * rows, and one shared title listener handles the title buttons of all three detail pages. Both
 * listeners get the activity itself, so they can reach these views and the showingDetail flag. The
 * about page shows the app version and release date, the settings page edits app.ptzSpeed through
 * a seek bar, and the help page loads a bundled HTML file into a WebView.
 */
package com.cms.client;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.intelbras.client.R;

public class MoreActivity extends Activity {

    public MyApp app;
    public Context context;
    
    public View mainView;
    public LinearLayout systemInfoView;
    public LinearLayout aboutView;
    public LinearLayout helpView;
    public View systemSettingView;
    public View aboutPageView;
    public View helpPageView;
    public View.OnClickListener rowClickListener;
    public View.OnClickListener titleClickListener;
    public TextView version_textview;
    public TextView date_textview;
    public SeekBar ptzSpeedBar;

    public WebView helpWebView;

    /**
     * Both flags start false; this class never changes them itself.
     */
    public boolean showingDetail = false;

    public boolean draggingPtzSpeed;
    
    
    /**
     * Activity life cycle notification
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        app = (MyApp) getApplication();

        /*
         * Main more page
         */
        mainView = LayoutInflater.from(this).inflate(R.layout.morepage, null);
        // Only the menu page is set as content here; the three detail pages are inflated with no
        // parent and are not attached yet.
        setContentView(mainView);

        systemInfoView = (LinearLayout) mainView.findViewById(R.id.system_info_clickview);
        aboutView = (LinearLayout) mainView.findViewById(R.id.more_about_view_click);
        helpView = (LinearLayout) mainView.findViewById(R.id.help_clickview);

        /*
         * Other pages...system settings, about page, and help page
         */
        systemSettingView = LayoutInflater.from(this).inflate(R.layout.systemsetting, null);
        aboutPageView = LayoutInflater.from(this).inflate(R.layout.about, null);
        helpPageView = LayoutInflater.from(this).inflate(R.layout.help, null);
        
        // Clicking a row (link) in the list of "more" info
        rowClickListener = new MoreMenuClickListener(this);
        
        // Title bar buttons of the System Settings/About/Help pages
        titleClickListener = new MoreContentClickListener(this);
        
        // Hook up listeners
        systemInfoView.setOnClickListener(rowClickListener);
        aboutView.setOnClickListener(rowClickListener);
        helpView.setOnClickListener(rowClickListener);
        helpPageView.findViewById(R.id.help_title_button).setOnClickListener(titleClickListener);
        systemSettingView.findViewById(R.id.system_title_button_more).setOnClickListener(titleClickListener);
        aboutPageView.findViewById(R.id.about_title_button_more).setOnClickListener(titleClickListener);

        // Get and display app version and date
        version_textview = (TextView) aboutPageView.findViewById(R.id.about_version_text);
        date_textview = (TextView) aboutPageView.findViewById(R.id.about_date_text);
        // The version text comes from MyApp, while the date is a fixed string resource.
        version_textview.setText(app.getVersionName());
        date_textview.setText(R.string.releaseDate);

        // PTZ speed control
        ptzSpeedBar = (SeekBar) systemSettingView.findViewById(R.id.systemsetting_ptzspeed_progressbar);
        // The stored speed is applied before the change listener is attached, so this first
        // setProgress is not seen by MoreSeekBarListener.
        ptzSpeedBar.setProgress(app.ptzSpeed);
        ptzSpeedBar.setOnSeekBarChangeListener(new MoreSeekBarListener(this));

        // Help page
        helpWebView = (WebView) helpPageView.findViewById(R.id.helpwebview);
        // Horizontal scrolling and overlay scrollbars are turned off for the help page.
        helpWebView.setHorizontalScrollBarEnabled(false);
        helpWebView.setHorizontalScrollbarOverlay(false);
        helpWebView.setWebViewClient(new HelpWebViewClient(this));
        helpWebView.loadUrl("file:///android_asset/help/help-intel.html");
    }

    
    /**
     * Activity life cycle notifications
     */
    @Override
    protected void onDestroy() {
        // All six lifecycle methods only log their name and delegate to the base class.
        Log.v("MoreActivity", "onDestroy");
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        Log.v("MoreActivity", "onPause");
        super.onPause();
    }
    
    @Override
    protected void onRestart() {
        Log.v("MoreActivity", "onRestart");
        super.onRestart();
    }
    
    @Override
    protected void onResume() {
        Log.v("MoreActivity", "onResume");
        super.onResume();
    }
    
    @Override
    protected void onStart() {
        Log.v("MoreActivity", "onStart");
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        Log.v("MoreActivity", "onStop");
        super.onStop();
    }
}
