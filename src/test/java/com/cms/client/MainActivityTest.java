/*
 * Checks the main tab screen after a real login to a local fleet server. It opens on tab 1 of 5
 * with the preview label highlighted, and a tab click moves the highlight. The back key asks for
 * confirmation, staying open on cancel and finishing with a logout entry in the server log on
 * confirm.
 */
package com.cms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.intelbras.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static int color(MainActivity main, int id) {
        // Reads the label's current text colour, which is how the selected tab is marked.
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsStartOnPreviewAndBackConfirmLogsOut() throws Exception {
        Fleet fleet = new Fleet();
        ((MyApp) RuntimeEnvironment.getApplication()).client = fleet.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selected labels use this ARGB colour and unselected labels use plain white.
        int selected = Color.argb(200, 158, 211, 43);
        assertEquals(1, main.tabHost.getCurrentTab());
        assertEquals(5, main.tabWidget.getTabCount());
        assertEquals(selected, color(main, R.id.maintoolbar_preview_text));

        main.tabViews[3].performClick();
        assertEquals(selected, color(main, R.id.maintoolbar_playback_text));
        assertEquals(Color.WHITE, color(main, R.id.maintoolbar_preview_text));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dialog's posted work before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.confirm_exit), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // Confirming logs out, and the server records that with the user name.
        assertTrue(fleet.awaitLog("\t1001\t").contains("admin\t1001\t"));
        fleet.stop();
    }
}
