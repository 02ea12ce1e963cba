/*
 * Drives the live view against a local fleet server and the shadowed DVR library. Picking a
 * vehicle starts playback in a grid of windows, and the sound, record, capture, PTZ and stop
 * buttons are each checked by their on-screen text, the files they write and the log entries the
 * server receives. The helpers poll because playback and log calls finish on other threads, then
 * idle the main looper so posted UI work lands. Two further tests cover the square split layouts
 * and the long-press drag that swaps two windows, with no server involved.
 */
package com.cms.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cms.media.StoragePaths;
import com.intelbras.client.R;
import com.symetia.net.ShadowDvrNet;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveViewActivityTest {

    @Before
    public void setUpHost() {
        // The record and capture folders are emptied first because the play test counts the files
        // in them; listFiles gives null for a missing folder, and the loop skips that case.
        for (String dir : new String[] {StoragePaths.recordingPath, StoragePaths.capturePath}) {
            File[] files = new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
        StartExample.setUpHost();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(LiveViewActivity live, boolean playing) throws Exception {
        // Polls for up to about 5 s until playing reaches the wanted value, then waits 100 ms more
        // and idles, so UI updates posted after the flag changed have run before the assert.
        for (int i = 0; i < 100 && live.playing != playing; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        idle();
        assertEquals(playing, live.playing);
    }

    /** Picks a vehicle in the select popup, by the plate its row shows. */
    private static void pick(LiveViewActivity live, String plate) {
        live.selectButton.performClick();
        idle();
        ListView list = (ListView) live.devicePopup.getContentView().findViewById(R.id.device_select_device_view);
        // Each row is built fresh through the adapter, and every row whose plate matches is
        // clicked; when none matches, nothing is clicked and the caller's asserts catch it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.carselecttitle)).getText().toString().equals(plate)) {
                list.performItemClick(row, i, 0);
            }
        }
    }

    /** The RGB565 colour of the first pixel of the frame a window holds. */
    private static int frameColor(VideoView window) {
        byte[] frame = ReflectionHelpers.getField(window, "frameData");
        // The private frameData field is read by reflection and its first two bytes are joined low
        // byte first, e.g. 0x1F then 0x00 gives 0x001F; -1 means no frame has arrived yet.
        return frame == null ? -1 : (frame[0] & 0xff) | (frame[1] & 0xff) << 8;
    }

    /** Waits for one log entry of this type for each of channels 1..channels, and checks there are no more. */
    private static void awaitEntries(Fleet fleet, String type, int channels) throws Exception {
        String log = "";
        // Waiting for each channel in order means the last returned log already holds every wanted
        // entry; counting the type marker then proves that no channel was logged twice.
        for (int channel = 1; channel <= channels; channel++) {
            log = fleet.awaitLog("\t" + type + "\tChannel:" + channel + "\t");
        }
        assertEquals(channels, log.split("\t" + type + "\t", -1).length - 1);
    }

    private static void touch(VideoGroup group, int action, float x, float y) {
        // Down time and event time are both now; the event is recycled after dispatch so it goes
        // back to the pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        group.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void playsAVehicleRecordsCapturesSteersAndStops() throws Exception {
        Fleet fleet = new Fleet();
        ((MyApp) RuntimeEnvironment.getApplication()).client = fleet.login();
        LiveViewActivity live = Robolectric.buildActivity(LiveViewActivity.class).setup().get();
        VideoGroup group = live.videoGroup;
        // audio that comes before any play is dropped
        live.audioCallback.onAudioFrame(1, new byte[8], 8);

        // Picking this plate must leave playback off and the title unchanged.
        pick(live, "CQ-C3003");
        Thread.sleep(200);
        idle();
        assertFalse(live.playing);
        assertEquals("Preview", live.titleText.getText().toString());

        pick(live, "CQ-A1001");
        await(live, true);
        assertEquals("CQ-A1001", live.titleText.getText().toString());
        // A laid-out group is needed for the width checks below; four channels fill a 2x2 grid, so
        // each shown window is half the group wide and shows its own channel's colour.
        assertTrue(group.getWidth() > 0);
        for (int channel = 0; channel < 16; channel++) {
            VideoView window = group.getVideoView(channel);
            assertEquals(channel < 4 ? View.VISIBLE : View.GONE, window.getVisibility());
            if (channel < 4) {
                assertEquals(group.getWidth() / 2, window.getWidth());
                assertEquals(ShadowDvrNet.frameColor(channel), frameColor(window));
            }
        }
        awaitEntries(fleet, "1002", 4);

        live.soundButton.performClick();
        assertEquals("Sound off", live.infoText.getText().toString());
        assertEquals(R.drawable.soundclose, shadowOf(live.soundButton.getDrawable()).getCreatedFromResId());

        // Pressing record twice starts and then stops recording, giving one file per channel named
        // with 14 digits, the two-digit channel and .264; each file holds two 4-byte ints plus one
        // 352x288 frame at 2 bytes per pixel, 8 + 202752 = 202760 bytes.
        live.recordButton.performClick();
        live.recordButton.performClick();
        idle();
        String[] records = new File(StoragePaths.recordingPath).list();
        Arrays.sort(records);
        assertEquals(4, records.length);
        for (int i = 0; i < 4; i++) {
            assertTrue(records[i], records[i].matches("\\d{14}0" + (i + 1) + "\\.264"));
            assertEquals(8 + 352 * 288 * 2, new File(StoragePaths.recordingPath, records[i]).length());
        }

        live.captureButton.performClick();
        idle();
        assertTrue(live.capturePopup.isShowing());
        live.captureView.findViewById(R.id.preview_capture_save).performClick();
        assertFalse(live.capturePopup.isShowing());
        File[] captures = new File(StoragePaths.capturePath).listFiles();
        assertEquals(4, captures.length);
        Set<Integer> colors = new HashSet<>();
        for (File capture : captures) {
            Bitmap image = BitmapFactory.decodeFile(capture.getPath());
            assertEquals(352, image.getWidth());
            // Each capture is 352 wide and has a different centre pixel, which shows that the four
            // files come from four different channels.
            colors.add(image.getPixel(176, 144));
        }
        assertEquals(4, colors.size());
        awaitEntries(fleet, "1004", 4);
        // two captures get a cell each
        live.showCapturePreview(live.captureList.subList(0, 2));
        // Cells are counted by whether their ImageView has a drawable, so only filled cells count.
        ViewGroup rows = (ViewGroup) ((ViewGroup) live.captureView.findViewById(R.id.preview_capture_imagegroup)).getChildAt(0);
        int shown = 0;
        for (int row = 0; row < rows.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) rows.getChildAt(row);
            for (int cell = 0; cell < cells.getChildCount(); cell++) {
                shown += ((ImageView) cells.getChildAt(cell)).getDrawable() == null ? 0 : 1;
            }
        }
        assertEquals(2, shown);
        live.captureView.findViewById(R.id.preview_capture_save).performClick();
        live.captureButton.performClick();
        idle();
        live.captureView.findViewById(R.id.preview_capture_cancel).performClick();
        assertFalse(live.capturePopup.isShowing());
        // After cancel, none of the listed capture files may remain on disk.
        for (Object item : live.captureList) {
            assertFalse(new File((String) ((Map) item).get("path")).exists());
        }

        // tap the top right window, then PTZ shows it alone and its arrows steer channel 1
        touch(group, MotionEvent.ACTION_DOWN, group.getWidth() * 3 / 4, group.getHeight() / 4);
        touch(group, MotionEvent.ACTION_UP, group.getWidth() * 3 / 4, group.getHeight() / 4);
        // Advancing the main looper 400 ms runs any tap work posted with a delay before PTZ is
        // pressed; the tapped point lies in the top right cell, index 1 of the 2x2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        live.ptzButton.performClick();
        idle();
        assertEquals("PTZ control on", live.infoText.getText().toString());
        assertEquals(Arrays.asList(1), group.getSelectedChannels());
        assertEquals(group.getWidth(), group.getVideoView(1).getWidth());
        assertEquals(View.GONE, group.getVideoView(0).getVisibility());
        View left = group.findViewById(R.id.ptz_control_left);
        assertEquals(View.VISIBLE, left.getVisibility());
        left.performClick();
        // The left arrow sends two commands for channel index 1; the server log names that channel
        // Channel:2, one higher than the index.
        List<int[]> commands = ShadowDvrNet.ptzCommands();
        assertEquals(2, commands.size());
        assertArrayEquals(new int[] {1, 0x2022}, commands.get(0));
        assertArrayEquals(new int[] {1, 0x202B}, commands.get(1));
        assertTrue(fleet.awaitLog("\t1005\t").contains("\t1005\tChannel:2;left\t2\t"));
        // a capture in the single view logs the channel it shows
        live.captureButton.performClick();
        idle();
        live.captureView.findViewById(R.id.preview_capture_save).performClick();
        // Counting every capture entry logged so far, Channel:2 must now appear exactly three
        // times; awaitLog waits for the third.
        String log = fleet.awaitLog("\t1004\tChannel:2\t", 3);
        assertEquals(3, log.split("\t1004\tChannel:2\t", -1).length - 1);
        live.ptzButton.performClick();
        idle();
        // Turning PTZ off restores all four channels and hides the arrows.
        assertEquals(Arrays.asList(0, 1, 2, 3), group.getSelectedChannels());
        assertEquals(View.GONE, left.getVisibility());

        // The stop button toggles: the first press stops playback and logs one 1003 entry per
        // channel, and the second press reopens the video.
        live.stopButton.performClick();
        await(live, false);
        assertEquals("Video closed", live.infoText.getText().toString());
        awaitEntries(fleet, "1003", 4);
        live.stopButton.performClick();
        await(live, true);
        assertEquals("Video opened", live.infoText.getText().toString());
        fleet.stop();
    }

    @Test
    public void splitsIntoSquareGrids() {
        VideoGroup group = Robolectric.buildActivity(LiveViewActivity.class).setup().get().videoGroup;
        idle();
        for (int side = 2; side <= 4; side++) {
            group.setSplitScreen(side * side);
            idle();
            // Each side gives side*side equal cells laid out row by row; e.g. side 3 puts channel
            // 5 at column 2, row 1, so its left is 2*width and its top is height.
            int width = group.getWidth() / side, height = group.getHeight() / side;
            for (int channel = 0; channel < 16; channel++) {
                VideoView window = group.getVideoView(channel);
                assertEquals(channel < side * side ? View.VISIBLE : View.GONE, window.getVisibility());
                if (channel < side * side) {
                    assertEquals(width, window.getWidth());
                    assertEquals(height, window.getHeight());
                    assertEquals(channel % side * width, window.getLeft());
                    assertEquals(channel / side * height, window.getTop());
                }
            }
            assertEquals(side * side, group.getSelectedChannels().size());
        }
        // Only 16 windows exist, so index 16 gives null.
        assertNull(group.getVideoView(16));
    }

    @Test
    public void aLongPressDragSwapsTwoWindowsUntilTheSplitChanges() {
        VideoGroup group = Robolectric.buildActivity(LiveViewActivity.class).setup().get().videoGroup;
        idle();
        group.setSplitScreen(16);
        int width = group.getWidth(), height = group.getHeight();
        // On a 4x4 split the point (width/8, height/8) is the centre of window 0; the looper is
        // run past the long-press timeout so the drag starts.
        touch(group, MotionEvent.ACTION_DOWN, width / 8, height / 8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(group, MotionEvent.ACTION_MOVE, width * 7 / 8, height * 7 / 8);
        RelativeLayout.LayoutParams dragged = (RelativeLayout.LayoutParams) group.getVideoView(0).getLayoutParams();
        // While dragging, window 0's margins move by the finger's offset in integer arithmetic,
        // width*7/8 - width/8, which need not equal width/4*3.
        assertEquals(width * 7 / 8 - width / 8, dragged.leftMargin);
        assertEquals(height * 7 / 8 - height / 8, dragged.topMargin);

        touch(group, MotionEvent.ACTION_UP, width * 7 / 8, height * 7 / 8);
        idle();
        // Dropping on the last cell swaps channels 0 and 15 in the order and selects index 15, so
        // window 0 sits at column 3, row 3 and window 15 sits at the origin.
        assertEquals(Arrays.asList(15, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 0), group.getSelectedChannels());
        assertEquals(15, group.selectedIndex);
        assertEquals(width / 4 * 3, group.getVideoView(0).getLeft());
        assertEquals(height / 4 * 3, group.getVideoView(0).getTop());
        assertEquals(0, group.getVideoView(15).getLeft());
        assertEquals(0, group.getVideoView(15).getTop());

        // a vehicle of four channels: its 2x2 shows CH1 to CH4 again
        group.setSplitScreen(4);
        idle();
        // Changing the split resets the order, so the swap does not survive.
        assertEquals(Arrays.asList(0, 1, 2, 3), group.getSelectedChannels());
        assertEquals(View.VISIBLE, group.getVideoView(0).getVisibility());
        assertEquals(View.GONE, group.getVideoView(15).getVisibility());
    }
}
