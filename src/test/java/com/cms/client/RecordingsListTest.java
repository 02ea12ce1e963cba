/*
 * Tests the local recordings list of PlaybackActivity. Three recordings are written and the first
 * item of the playback menu is picked. The test then checks the list's order, size and time
 * columns, the delete boxes shown in edit mode, the warning when nothing is checked, and the
 * removal of two checked files after confirmation. The main looper is idled after each click, so
 * that posted UI work runs before the assertions. The folder helper is also used by
 * PlaybackRulesTest.
 */
package com.cms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cms.media.StoragePaths;
import com.intelbras.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The recordings list of the playback tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsListTest {

	/** Empties folder and puts files of the given sizes with these names into it. */
	static File folder(String path, String... names) throws IOException {
		File dir = new File(path);
		// mkdirs creates the folder on first use, and the loop below clears old files so that only
		// the given names remain.
		dir.mkdirs();
		for (File f : dir.listFiles()) {
			f.delete();
		}
		for (int i = 0; i < names.length; i++) {
			FileOutputStream out = new FileOutputStream(new File(dir, names[i]));
			// File i holds 2048 × (i + 1) zero bytes: 2 KB, 4 KB and 6 KB for three names, so each
			// row's size differs.
			out.write(new byte[2048 * (i + 1)]);
			out.close();
		}
		return dir;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsNewestFirstAndDeletesTheCheckedFiles() throws IOException {
		StartExample.setUpHost();
		File dir = folder(StoragePaths.recordingPath,
				"2013030110000001.264", "2013030212000001.264", "2013030212000002.264");
		PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
		ListView menu = activity.findViewById(R.id.playback_listview);
		// The first menu item opens the local list; idling runs what the click posted.
		shadowOf(menu).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();

		LocalRecordFileList list = activity.findViewById(R.id.localrecordfilelist);
		assertEquals(3, list.getChildCount());
		assertEquals("2013030212000002.264", text(list.getChildAt(0), R.id.localplaybackitem_text));
		assertEquals("2013030212000001.264", text(list.getChildAt(1), R.id.localplaybackitem_text));
		assertEquals("2013030110000001.264", text(list.getChildAt(2), R.id.localplaybackitem_text));
		// The newest file was written third, so it has 6144 bytes, shown as "6.0 KB".
		assertEquals("6.0 KB", text(list.getChildAt(0), R.id.localplaybackitem_size));
		// Only the form yyyy-mm-dd hh:mm:ss is checked, not the time itself.
		assertTrue(text(list.getChildAt(0), R.id.localplaybackitem_info).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		activity.findViewById(R.id.localfile_title_edit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.localplaybackitem_delete).getVisibility());

		// With nothing checked, delete shows the pleaseselectfile alert, which is dismissed before
		// boxes are ticked.
		activity.findViewById(R.id.localfile_title_delete).performClick();
		assertEquals(activity.getString(R.string.pleaseselectfile),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// Rows 0 and 2 hold "2013030212000002.264" and "2013030110000001.264", so
		// "2013030212000001.264" is the one row expected to remain.
		list.getChildAt(0).findViewById(R.id.localplaybackitem_delete).performClick();
		list.getChildAt(2).findViewById(R.id.localplaybackitem_delete).performClick();
		activity.findViewById(R.id.localfile_title_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.confirm_delete), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(new File(dir, "2013030212000002.264").exists());
		assertFalse(new File(dir, "2013030110000001.264").exists());
		assertEquals(1, list.getChildCount());
		assertEquals("2013030212000001.264", text(list.getChildAt(0), R.id.localplaybackitem_text));
	}
}
