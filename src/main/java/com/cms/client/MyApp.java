/*
 * Application-wide state shared by the activities: the web service client set after login,
 * references to the main, live-view and device-list activities, and the volume and PTZ speed.
 * Settings live in one private SharedPreferences file named by PREFS. saveLogin and LoginActivity
 * share its login keys, while startup and shutdown read and write ptzSpeed. startup must run
 * before ptzSpeed is used, and shutdown is what stores it.
 */
package com.cms.client;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * The application object: the logged-in web service client, the activities other parts reach,
 * and the settings kept in SharedPreferences.
 */
public class MyApp extends Application {
    /**
     * Every reader and writer of the settings uses this name, so they all see one file.
     */
    public static final String PREFS = "settings";

    public WebServiceClient client;
    public MainActivity activity;
    public LiveViewActivity liveView;
    public DeviceListViewActivity deviceListActivity;
    public int volume;
    public int ptzSpeed;
    private boolean started;

    /**
     * Saves the login form. The address is "ip:port"; LoginActivity reads these keys back.
     */
    public final void saveLogin(boolean remember, String address, String user, String password) {
        // commit writes synchronously, so the values are stored before the next screen reads them.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit()
            .putBoolean("remember", remember)
            .putString("address", address)
            .putString("username", user)
            .putString("password", password)
            .commit();
    }

    /**
     * Names this phone in the service's operation log.
     */
    public final String getToken() {
        // Read from the platform's secure settings on each call.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public final String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the version is reported as an empty
            // string.
            return "";
        }
    }

    /**
     * Reads the saved settings the first time only: MainActivity calls this on every start, also
     * on a return from Home, when ptzSpeed may hold a speed not saved yet.
     */
    public final void startup() {
        if (!started) {
            started = true;
            // Starts at 50 until shutdown has saved a speed.
            ptzSpeed = getSharedPreferences(PREFS, MODE_PRIVATE).getInt("ptzSpeed", 50);
        }
    }

    public final void shutdown() {
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
        // Only ptzSpeed is stored here; volume is not written to the settings.
        editor.putInt("ptzSpeed", ptzSpeed);
        editor.commit();
    }
}
