/*
 * Drives the app's start-up path under Robolectric and writes a picture of each screen it reaches.
 * start prepares the shadowed host, builds SplashActivity through its lifecycle and draws it. It
 * then moves the main looper's clock 2.5 s so the splash's delayed work can run, reads the intent
 * the splash started, and builds and draws that activity with it. save renders a window's decor
 * view into a bitmap and writes it as PNG. main runs the test through JUnitCore and turns the
 * outcome into the process exit code.
 */
package com.cms.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.intelbras.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app with Robolectric as its host: sets the host's state, launches the splash screen,
 * lets its 2.5 s pass, launches the activity it started and saves a PNG of each screen under
 * target/start/. Run it with `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /** The phone's state: external storage mounted, and the capture sound known to the media player. */
    static void setUpHost() {
        // Makes Environment.getExternalStorageState report mounted for the app's storage checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ShadowMediaPlayer needs MediaInfo registered for a data source before a player set to it
        // can be prepared; here 100 is the duration in ms and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.intelbras.client/" + R.raw.capture)), new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void start() throws Exception {
        setUpHost();
        // setup() runs create through resume and makes the activity visible, so its window has a
        // decor view to draw.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash, "splash");
        // idleFor moves the paused main looper's clock forward and runs every task due within
        // those 2500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        // getNextStartedActivity takes the oldest intent the splash started; the steps below
        // assume the splash started one within the 2.5 s.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is resolved from the intent's component name, so buildActivity gets both the
        // real type and the intent itself.
        Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity login = Robolectric.buildActivity(nextClass, next).setup().get();
        save(login, "login");
        System.out.println("splash finished: " + splash.isFinishing() + ", now showing " + nextClass.getSimpleName());
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap rejects a width or height
        // of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        // Creates target/start on the first save; later saves find it already there.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartExample.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit code 0 when every test passed and 1 otherwise, so the calling build sees failures.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
