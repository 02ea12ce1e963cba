/*
 * Two tests cover ordering and the checked count. The first sorts record entries with
 * RecordTimeComparator and the matching .bmp names with FileNameComparator, and both must give one
 * order. That order is the newest stamp first and, for equal stamps, the higher last two digits
 * first. The second drives RecordFileCheckListener with one CheckBox, whose tag is the row index.
 * It follows selectedCount through repeated clicks, a deletion and two reloads.
 */
package com.cms.client;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import com.cms.media.FileNameComparator;
import com.cms.media.StoragePaths;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ordering of recordings and captures, and the count of checked recordings. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRulesTest {

	@Test
	public void newerStampsAndHigherChannelsComeFirst() {
		// "2013030212000002" and "...01" share the first 14 digits, so 02 wins on its last two;
		// "2012123123595903" comes last despite its 03, since its date is oldest.
		List<String> names = Arrays.asList("2013030110000001.264", "2013030212000001.264",
				"2012123123595903.264", "2013030212000002.264");
		RecordStore store = new RecordStore(RuntimeEnvironment.getApplication());
		List<RecordEntry> entries = new ArrayList<RecordEntry>();
		for (String name : names) {
			RecordEntry entry = new RecordEntry(store);
			entry.stamp = name;
			entries.add(entry);
		}
		Collections.sort(entries, new RecordTimeComparator(store));
		List<String> sorted = new ArrayList<String>();
		for (RecordEntry entry : entries) {
			sorted.add(entry.stamp);
		}
		List<String> expected = Arrays.asList("2013030212000002.264", "2013030212000001.264",
				"2013030110000001.264", "2012123123595903.264");
		assertEquals(expected, sorted);

		List<String> images = new ArrayList<String>();
		for (String name : names) {
			images.add(name.replace(".264", ".bmp"));
		}
		Collections.sort(images, new FileNameComparator(null));
		assertEquals(Arrays.asList("2013030212000002.bmp", "2013030212000001.bmp",
				"2013030110000001.bmp", "2012123123595903.bmp"), images);
	}

	@Test
	public void selectedCountFollowsTheBoxesDeletionAndReload() throws IOException {
		// Two files are written, of 2 KB and 4 KB, after the folder is emptied.
		RecordingsListTest.folder(StoragePaths.recordingPath, "2013030110000001.264", "2013030212000001.264");
		LocalRecordFileList list = new LocalRecordFileList(RuntimeEnvironment.getApplication(), null);
		list.reloadFiles();
		RecordFileCheckListener listener = new RecordFileCheckListener(list.adapter);
		CheckBox box = new CheckBox(RuntimeEnvironment.getApplication());
		box.setTag(Integer.valueOf(0));
		box.setChecked(true);
		listener.onClick(box);
		// A second click while the box is still checked leaves the count at 1, so the listener
		// follows the box's state instead of counting clicks.
		listener.onClick(box);
		assertEquals(1, list.fileModel.selectedCount);
		box.setChecked(false);
		listener.onClick(box);
		assertEquals(0, list.fileModel.selectedCount);

		box.setChecked(true);
		listener.onClick(box);
		// The same box, retagged, now selects row 1, so both rows are checked before
		// deleteSelected removes them and the count returns to 0.
		box.setTag(Integer.valueOf(1));
		listener.onClick(box);
		list.deleteSelected();
		assertEquals(0, list.fileModel.selectedCount);
		assertEquals(0, list.fileModel.entries.size());

		RecordingsListTest.folder(StoragePaths.recordingPath, "2013030110000001.264");
		list.reloadFiles();
		box.setTag(Integer.valueOf(0));
		listener.onClick(box);
		assertEquals(1, list.fileModel.selectedCount);
		// Reloading drops any selection, so a checked row does not survive a reload.
		list.reloadFiles();
		assertEquals(0, list.fileModel.selectedCount);
	}
}
