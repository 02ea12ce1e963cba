/*
 * Checks the playback tab's image viewer on two capture files told apart only by their bitmap
 * width. The gallery must list the newest name first, and a gallery click must put that picture in
 * the switcher. Edit mode must reveal delete buttons that remove both the file and its gallery
 * entry.
 */
package com.cms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.cms.media.StoragePaths;
import com.intelbras.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The image viewer of the playback tab. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

	/**
	 * Writes a PNG 30 px high at the given width under the given name; the width alone identifies
	 * the picture later through shownWidth.
	 */
	static void image(File dir, String name, int width) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Throws ClassCastException unless the view is an ImageView holding a BitmapDrawable.
	 */
	static int shownWidth(View view) {
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void showsCapturesNewestFirstAndDeletesInEditMode() throws IOException {
		StartExample.setUpHost();
		File dir = RecordingsListTest.folder(StoragePaths.capturePath);
		image(dir, "2013030110000001.bmp", 40);
		// The name that sorts later is expected first in the gallery, so child 0 shows width 60
		// and child 1 shows width 40.
		image(dir, "2013030212000001.bmp", 60);
		PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
		shadowOf((ListView) activity.findViewById(R.id.playback_listview)).performItemClick(1);
		// Runs the work posted to the main looper so the viewer is filled before its views are
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		Gallery gallery = activity.findViewById(R.id.imageviewer_gallery);
		assertEquals(2, gallery.getChildCount());
		assertEquals(60, shownWidth(gallery.getChildAt(0).findViewById(R.id.capture_image)));
		assertEquals(40, shownWidth(gallery.getChildAt(1).findViewById(R.id.capture_image)));
		assertEquals(View.GONE, gallery.getChildAt(0).findViewById(R.id.captureImageDelete_btn).getVisibility());

		gallery.performItemClick(gallery.getChildAt(1), 1, 0);
		ImageSwitcher switcher = activity.findViewById(R.id.imageviewer_switcher);
		assertEquals(40, shownWidth(switcher.getCurrentView()));

		activity.findViewById(R.id.imageviewer_title_button_edit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Child 0 is the newer file, so deleting it must leave only the 40-wide picture.
		View delete = gallery.getChildAt(0).findViewById(R.id.captureImageDelete_btn);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(new File(dir, "2013030212000001.bmp").exists());
		assertEquals(1, gallery.getChildCount());
		assertEquals(40, shownWidth(gallery.getChildAt(0).findViewById(R.id.capture_image)));
	}
}
