/*
 * Plays a generated recording through the recordings list and the local playback screen. Each
 * control is checked by its icon, its text and the state the shadowed decoder records: pause,
 * speed, mute, seek position, captures and stop. The activity is built from the intent the
 * playback tab starts, so the file chosen in the list is the one played.
 */
package com.cms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cms.media.StoragePaths;
import com.intelbras.client.R;
import com.symetia.avstream.ShadowAVStream;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

/** Playing a recording from the recordings list. */
@RunWith(RobolectricTestRunner.class)
public class LocalPlaybackTest {

	/** A record file in the stand-in's format: 60 frames, 8x6 ones, then from frame 50 4x3 ones. */
	static void recording(File file) throws IOException {
		// Each frame is a width int, a height int (width*3/4) and width*height*2 zero bytes:
		// frames 0 to 49 carry 96 bytes and frames 50 to 59 carry 24, so the file is 5200 + 320 =
		// 5520 bytes. The change of width lets a capture show which part it came from.
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		for (int frame = 0; frame < 60; frame++) {
			int width = frame < 50 ? 8 : 4;
			out.writeInt(width);
			out.writeInt(width * 3 / 4);
			out.write(new byte[width * width * 3 / 4 * 2]);
		}
		out.close();
	}

	static boolean shows(ImageView view, int drawable) {
		// Compares the resource id that Robolectric recorded for the view's drawable.
		return shadowOf(view.getDrawable()).getCreatedFromResId() == drawable;
	}

	static String text(LocalPlaybackActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void playsPausesStepsSpeedMutesSeeksCapturesStopsAndCloses() throws IOException {
		StartExample.setUpHost();
		recording(new File(RecordingsListTest.folder(StoragePaths.recordingPath), "2013030212000001.264"));
		PlaybackActivity tab = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
		// Item 0 of the tab list opens the recordings list, and its first file starts
		// LocalPlaybackActivity; the intent is caught rather than launched.
		shadowOf((ListView) tab.findViewById(R.id.playback_listview)).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((ListView) tab.findViewById(R.id.localrecordfilelist)).performItemClick(0);
		Intent intent = shadowOf(tab).getNextStartedActivity();
		LocalPlaybackActivity activity = Robolectric.buildActivity(LocalPlaybackActivity.class, intent).setup().get();

		View video = activity.findViewById(R.id.local_playback_video);
		shadowOf(video).clearWasInvalidated();
		activity.findViewById(R.id.local_playback_controlbar_play).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(video).wasInvalidated());
		// The bar's maximum is the frame count, 60.
		assertEquals(60, activity.progressBar.getMax());
		assertTrue(shows(activity.playButton, R.drawable.pause));
		ShadowAVStream.Decoder decoder = ((ShadowAVStream) Shadow.extract(activity.player)).decoder(activity.playHandle);
		assertEquals(0, decoder.current);

		activity.playButton.performClick();
		assertTrue(shows(activity.playButton, R.drawable.play));
		assertEquals(1, decoder.pause);
		activity.playButton.performClick();
		assertTrue(shows(activity.playButton, R.drawable.pause));
		assertEquals(0, decoder.pause);

		activity.findViewById(R.id.local_playback_controlbar_slow).performClick();
		// One slow press from 1X goes to -2X, and the fast presses then step to 1X and then 2X.
		assertEquals("-2X", text(activity, R.id.local_playback_speed));
		assertEquals(-2, decoder.speed);
		activity.findViewById(R.id.local_playback_controlbar_fast).performClick();
		assertEquals("1X", text(activity, R.id.local_playback_speed));
		activity.findViewById(R.id.local_playback_controlbar_fast).performClick();
		assertEquals("2X", text(activity, R.id.local_playback_speed));

		activity.soundIcon.performClick();
		assertTrue(shows(activity.soundIcon, R.drawable.soundclose));
		assertEquals(1, decoder.mute);

		SeekBar bar = activity.progressBar;
		SeekBar.OnSeekBarChangeListener seekListener = shadowOf(bar).getOnSeekBarChangeListener();
		seekListener.onStartTrackingTouch(bar);
		bar.setProgress(55);
		// Seeking needs the start and stop tracking calls around setProgress; the decoder must
		// land on frame 55 and the shown time must read 00:02.
		seekListener.onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(55, decoder.current);
		assertEquals(55, bar.getProgress());
		assertEquals("00:02", text(activity, R.id.local_playback_time));

		activity.findViewById(R.id.local_playback_controlbar_capture).performClick();
		File kept = new File((String) ((Map) activity.fileItems.get(0)).get("path"));
		// The capture is named with 14 digits and channel 01, is written to disk at once and is
		// listed first in fileItems; its preview is 4 wide because every frame from 50 on is 4x3.
		assertTrue(kept.getName().matches("\\d{14}01\\.bmp") && kept.exists());
		ImageView preview = (ImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.preview_capture_imagegroup)).getChildAt(0);
		assertEquals(4, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth()); // the picture of frame 55
		ShadowDialog.getLatestDialog().findViewById(R.id.preview_capture_save).performClick();
		assertFalse(activity.dialog.isShowing());
		assertTrue(kept.exists());
		activity.findViewById(R.id.local_playback_controlbar_capture).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel on a second capture closes the dialog and deletes the newest file, which is the
		// first entry in fileItems.
		dialog.findViewById(R.id.preview_capture_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(new File((String) ((Map) activity.fileItems.get(0)).get("path")).exists());

		activity.findViewById(R.id.local_playback_controlbar_stop).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Stop rewinds the time, resets the speed to 1X and shows the play icon again.
		assertEquals("00:00", text(activity, R.id.local_playback_time));
		assertEquals("1X", text(activity, R.id.local_playback_speed));
		assertTrue(shows(activity.playButton, R.drawable.play));

		activity.findViewById(R.id.local_playback_title_cancel).performClick();
		assertTrue(activity.isFinishing());
	}
}
