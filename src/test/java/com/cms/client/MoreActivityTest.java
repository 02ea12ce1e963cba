/*
 * Checks the More screen under Robolectric in one walk. It stores a PTZ speed of 30 through the
 * app's shutdown and moves the system-settings slider to 70. It sends the main activity home and
 * back, then visits the about and help pages. The helpers shown and back compare the content
 * view's only child with the activity's mainView, so every page must replace that child and its
 * title button must put mainView back. The walk ends by destroying the main activity and reading
 * the speed straight from shared preferences.
 */
package com.cms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.intelbras.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    private static final String HELP = "file:///android_asset/help/help-intel.html";

    /**
     * Child 0 of android.R.id.content is the view last given to setContentView, so this is the
     * page on screen.
     */
    private static View shown(MoreActivity more) {
        return ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Goes back to the menu with the page's title button. */
    private static void back(MoreActivity more, int button) {
        more.findViewById(button).performClick();
        assertSame(more.mainView, shown(more));
    }

    @Test
    public void settingsAboutAndHelp() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.ptzSpeed = 30;
        app.shutdown();
        // Zeroing the field after shutdown means the slider's 30 can only come from what shutdown
        // left behind, not from the field itself.
        app.ptzSpeed = 0;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertSame(more.mainView, shown(more));

        more.systemInfoView.performClick();
        SeekBar slider = (SeekBar) more.findViewById(R.id.systemsetting_ptzspeed_progressbar);
        assertEquals(30, slider.getProgress());
        // Calling the start and stop tracking callbacks around setProgress makes the app see the
        // same events as a touch drag.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(slider).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(slider);
        slider.setProgress(70);
        drag.onStopTrackingTouch(slider);
        back(more, R.id.system_title_button_more);
        // Home, then back to the app.
        main.pause().stop().restart().start().resume();
        more.systemInfoView.performClick();
        assertEquals(70, ((SeekBar) more.findViewById(R.id.systemsetting_ptzspeed_progressbar)).getProgress());
        back(more, R.id.system_title_button_more);

        more.aboutView.performClick();
        assertEquals("1.0.0", ((TextView) more.findViewById(R.id.about_version_text)).getText().toString());
        assertEquals(app.getString(R.string.releaseDate),
            ((TextView) more.findViewById(R.id.about_date_text)).getText().toString());
        back(more, R.id.about_title_button_more);

        more.helpView.performClick();
        WebView web = (WebView) more.findViewById(R.id.helpwebview);
        assertEquals(HELP, shadowOf(web).getLastLoadedUrl());
        String page;
        try (InputStream in = app.getAssets().open("help/help-intel.html")) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(link.find());
        String linked = HELP.substring(0, HELP.lastIndexOf('/') + 1) + link.group(1);
        // Returning true means the client handles the link itself, and the unchanged last URL
        // shows the WebView did not load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, linked));
        assertEquals(HELP, shadowOf(web).getLastLoadedUrl());
        back(more, R.id.help_title_button);

        // The app is closed: its next start reads 70.
        main.pause().stop().destroy();
        // The 0 is only the default for a missing key, so a stored 70 is required.
        assertEquals(70, app.getSharedPreferences(MyApp.PREFS, 0).getInt("ptzSpeed", 0));
    }
}
