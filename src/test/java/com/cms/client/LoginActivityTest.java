/*
 * Drives the login form against a fresh local fleet server for each test. Every invalid field must
 * show its own toast and keep the form open. A valid login must open MainActivity, log the device
 * identity to the server, and store or clear the remembered form as the checkbox says.
 */
package com.cms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.intelbras.client.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Fleet fleet;

    @Before
    public void setUp() throws Exception {
        fleet = new Fleet();
    }

    @After
    public void tearDown() {
        // The server is stopped after every test, pass or fail, so each test's server releases its
        // port.
        fleet.stop();
    }

    /**
     * Builds a new activity each time, so nothing typed by an earlier call carries over except
     * what the app itself remembered.
     */
    private LoginActivity fill(String ip, String port, String user, String password, boolean remember) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.ipInput.setText(ip);
        login.portInput.setText(port);
        login.username.setText(user);
        login.password.setText(password);
        login.rememberCheck.setChecked(remember);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void eachBadFieldShowsItsToastAndStays() {
        String port = fleet.port();
        // Each row breaks exactly one thing, in this order: empty IP, an octet above 255, empty
        // port, a port with a letter, empty user, empty password, and a password the server
        // rejects; toasts holds the message expected for the row with the same index.
        String[][] cases = {
            { "", port, "admin", "admin" }, { "127.0.0.300", port, "admin", "admin" }, { "127.0.0.1", "", "admin", "admin" },
            { "127.0.0.1", "80x", "admin", "admin" }, { "127.0.0.1", port, "", "admin" }, { "127.0.0.1", port, "admin", "" },
            { "127.0.0.1", port, "admin", "wrong" } };
        int[] toasts = { R.string.tip_login_input_ip, R.string.tip_login_ip_format_error, R.string.tip_login_input_port,
            R.string.tip_login_port_error, R.string.tip_login_input_username, R.string.tip_login_input_password, R.string.loginfailed };
        for (int i = 0; i < cases.length; i++) {
            LoginActivity login = fill(cases[i][0], cases[i][1], cases[i][2], cases[i][3], true);
            assertEquals(login.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
            assertFalse(login.isFinishing());
        }
    }

    @Test
    public void loginOpensTabsLogsAndRemembersTheForm() throws Exception {
        // the phone's identity, which the host gives
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        LoginActivity login = fill("127.0.0.1", fleet.port(), "admin", "admin", true);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The server's log line must carry the user and the ANDROID_ID set above.
        assertTrue(fleet.awaitLog("\t1000\t").contains("admin\t1000\tphone-1\t"));

        // Logging in with remember checked refills all the fields and the checkbox on the next
        // start.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("127.0.0.1", again.ipInput.getText().toString());
        assertEquals(fleet.port(), again.portInput.getText().toString());
        assertEquals("admin", again.username.getText().toString());
        assertEquals("admin", again.password.getText().toString());
        assertTrue(again.rememberCheck.isChecked());

        // With remember cleared, the next form keeps the IP but empties the user and password and
        // leaves the box unchecked.
        fill("127.0.0.1", fleet.port(), "admin", "admin", false);
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("127.0.0.1", third.ipInput.getText().toString());
        assertEquals("", third.username.getText().toString());
        assertEquals("", third.password.getText().toString());
        assertFalse(third.rememberCheck.isChecked());
    }
}
