/*
 * Keeps the record files of the local file list as RecordEntry objects and builds the map rows a
 * list adapter can bind. getRecord turns an entry into strings, building the full path from
 * StoragePaths.recordingPath and the entry's stamp. describeFile produces a date and a size string
 * in the same two-element order that getRecord reads from details.
 */
package com.cms.client;

import android.content.Context;

import com.cms.media.StoragePaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The record files of the local file list: one RecordEntry per file, and how many are selected.
 */
public final class RecordStore {
	public List<RecordEntry> entries = new ArrayList<RecordEntry>();
	/**
	 * Nothing in this class changes the count; callers keep it in step with the entries' selected
	 * flags.
	 */
	public int selectedCount = 0;
	final Context context;

	public RecordStore(Context context) {
		this.context = context;
	}

	/**
	 * The row of entry i, keyed filename, info (date), size, path and select ("true"/"false").
	 */
	public final Map getRecord(int i) {
		// An i outside entries throws IndexOutOfBoundsException.
		RecordEntry entry = entries.get(i);
		Map record = new HashMap();
		record.put("filename", entry.stamp);
		record.put("info", entry.details[0]);
		record.put("size", entry.details[1]);
		// The path is rebuilt from the stamp on every call, so the stamp has to be the bare file
		// name.
		record.put("path", StoragePaths.recordingPath + entry.stamp);
		record.put("select", String.valueOf(entry.selected));
		return record;
	}

	/**
	 * Date and size of a file, e.g. {"2013-03-01 12:30:05", "1.5 MB"}.
	 */
	public static String[] describeFile(String path) {
		File file = new File(path);
		// A missing file gives lastModified 0 and length 0, so the result shows the epoch and "0.0
		// KB".
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file.lastModified()));
		long length = file.length();
		String size;
		// Below 1 MiB the size is shown in KB, otherwise in MB: 1536 bytes is 1.5 KB and 1572864
		// bytes is 1.5 MB. String.format uses the default locale, so the decimal mark may be a
		// comma.
		if (length < 1024 * 1024) {
			size = String.format("%.1f KB", length / 1024.0);
		} else {
			size = String.format("%.1f MB", length / (1024.0 * 1024.0));
		}
		return new String[] { date, size };
	}
}
