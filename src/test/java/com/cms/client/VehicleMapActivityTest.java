/*
 * Tests VehicleMapActivity against a local Fleet service, reading the stub GoogleMap's public
 * markers list and camera target directly. tracksThePickedVehicle picks a plate from the popup and
 * waits for a timer poll. It then changes the vehicle's fix in the fleet and expects the one
 * marker to move and change its snippet and icon in place. It also expects the change to be seen
 * again after a pause, stop and restart. headingPicksOneOfNineIcons calls addCarMarker directly
 * with boundary headings.
 */
package com.cms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.intelbras.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VehicleMapActivityTest {

    private static GoogleMap map(VehicleMapActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapview)).getMap();
    }

    /** Opens the vehicle popup and taps the row with the plate. */
    private static void pick(VehicleMapActivity activity, String plate) throws Exception {
        activity.selectButton.performClick();
        assertTrue(activity.popupWindow.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        DeviceSelect select = (DeviceSelect) activity.popupWindow.getContentView()
            .findViewById(R.id.device_select_device_view);
        shadowOf(select).clickFirstItemContainingText(plate);
        // The first poll runs at once on the timer's thread; a task queued behind it marks its end.
        final CountDownLatch polled = new CountDownLatch(1);
        // java.util.Timer runs its tasks one at a time on one thread, so this task runs only after
        // the poll already running has finished; the wait is capped at 10 seconds.
        activity.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                polled.countDown();
            }
        }, 100);
        polled.await(10, TimeUnit.SECONDS);
        // Idling then runs whatever the poll posted to the main thread, such as the marker update.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertMarker(GoogleMap map, String snippet, double lat, double lng, int icon) {
        // Exactly one marker, titled with the first plate, and the camera must sit on the marker's
        // position.
        assertEquals(1, map.markers.size());
        Marker marker = map.markers.get(0);
        assertEquals("CQ-A1001", marker.title);
        assertEquals(snippet, marker.snippet);
        assertEquals(lat, marker.position.latitude, 1e-4);
        assertEquals(lng, marker.position.longitude, 1e-4);
        assertEquals(icon, marker.icon.resourceId);
        assertEquals(lat, map.cameraTarget.latitude, 1e-4);
        assertEquals(lng, map.cameraTarget.longitude, 1e-4);
    }

    @Test
    public void tracksThePickedVehicle() throws Exception {
        Fleet fleet = new Fleet();
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.client = fleet.login();
        ActivityController<VehicleMapActivity> controller = Robolectric.buildActivity(VehicleMapActivity.class).setup();
        VehicleMapActivity activity = controller.get();
        GoogleMap map = map(activity);

        pick(activity, "CQ-A1001");
        // The fix's speed "42.5" shows as 42.5; later "36.456" must show as 36.46 and "10" as
        // 10.0.
        assertMarker(map, "time:2024-05-01 08:30:15 speed:42.5", 29.563009, 106.551556, R.drawable.car_2);
        Marker first = map.markers.get(0);

        fleet.replace("106.551556 29.563009 42.5 90 2024-05-01 08:30:15", "106.56 29.57 36.456 200 2024-05-01 08:30:25");
        // Waits up to 300 × 50 ms = 15 s for a poll to change the icon; the sleep gives the timer
        // thread time, and idling applies what it posted.
        for (int i = 0; i < 300 && first.icon.resourceId == R.drawable.car_2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Heading 200 gives car_4, like 180 in the heading table below, and 90 gave car_2.
        assertMarker(map, "time:2024-05-01 08:30:25 speed:36.46", 29.57, 106.56, R.drawable.car_4);
        // The same Marker object is expected, so an update must change the existing marker rather
        // than add a new one.
        assertSame(first, map.markers.get(0));

        // polling stops with the screen and starts again when it comes back
        controller.pause().stop();
        fleet.replace("106.56 29.57 36.456 200 2024-05-01 08:30:25", "106.57 29.58 10 0 2024-05-01 08:30:35");
        controller.restart().resume();
        // Up to 5 s; an empty list is also waited through, in case no marker exists right after
        // the restart.
        for (int i = 0; i < 100 && (map.markers.isEmpty() || map.markers.get(0).snippet.indexOf("08:30:35") < 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertMarker(map, "time:2024-05-01 08:30:35 speed:10.0", 29.58, 106.57, R.drawable.car_0);

        // Picking a new plate must leave no marker from the previous vehicle.
        pick(activity, "CQ-C3003");
        assertEquals(0, map.markers.size());
        controller.pause().stop();
        fleet.stop();
    }

    @Test
    public void headingPicksOneOfNineIcons() {
        VehicleMapActivity activity = Robolectric.buildActivity(VehicleMapActivity.class).setup().get();
        // Sectors change at 22/23, 67/68 and 337/338. North has two icons, car_0 for 0–22 and
        // car_8 for 338–360, which makes nine. Headings above 360 act like heading − 360: 361
        // behaves like 1 and 383 like 23.
        int[][] headingIcon = {
            { 0, R.drawable.car_0 }, { 22, R.drawable.car_0 }, { 23, R.drawable.car_1 }, { 67, R.drawable.car_1 },
            { 68, R.drawable.car_2 }, { 180, R.drawable.car_4 }, { 337, R.drawable.car_7 },
            { 338, R.drawable.car_8 }, { 360, R.drawable.car_8 }, { 361, R.drawable.car_0 }, { 383, R.drawable.car_1 } };
        for (int[] c : headingIcon) {
            activity.addCarMarker("CQ-A1001", "106.5", "29.5", String.valueOf(c[0]), "2024-05-01 08:30:15", "0");
            // Each call adds a marker, so the last one in the list is the marker just made.
            assertEquals("heading " + c[0], c[1], map(activity).markers.get(map(activity).markers.size() - 1).icon.resourceId);
        }
    }
}
