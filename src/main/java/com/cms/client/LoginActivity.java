/*
 * Shows the login form filled from the saved settings and gives the button a LoginClickListener
 * that receives this activity, whose public fields hold the inputs. The values come from the
 * SharedPreferences file MyApp.PREFS, under the keys that MyApp.saveLogin writes.
 */
package com.cms.client;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.intelbras.client.R;

/**
 * Login form. The fields start from the login MyApp.saveLogin stored last time.
 */
public class LoginActivity extends Activity {
    public MyApp app;
    public EditText ipInput;
    public EditText portInput;
    public EditText username;
    public EditText password;
    public CheckBox rememberCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // The cast requires the manifest to name MyApp as the application class.
        app = (MyApp) getApplication();

        ipInput = (EditText) findViewById(R.id.login_ip);
        portInput = (EditText) findViewById(R.id.login_port);
        username = (EditText) findViewById(R.id.login_username);
        password = (EditText) findViewById(R.id.login_password);
        rememberCheck = (CheckBox) findViewById(R.id.login_remember);

        SharedPreferences prefs = getSharedPreferences(MyApp.PREFS, MODE_PRIVATE);
        // The address is stored as "ip:port".
        String address = prefs.getString("address", "");
        // Splitting at the last colon keeps any earlier colons in the ip part; an address without
        // a colon leaves both fields as the layout set them.
        int colon = address.lastIndexOf(':');
        if (colon >= 0) {
            ipInput.setText(address.substring(0, colon));
            portInput.setText(address.substring(colon + 1));
        }
        // With nothing saved, the fields and the box take the defaults given here.
        username.setText(prefs.getString("username", ""));
        password.setText(prefs.getString("password", ""));
        rememberCheck.setChecked(prefs.getBoolean("remember", false));

        findViewById(R.id.login_button).setOnClickListener(new LoginClickListener(this));
    }
}
