/*
 * Shows the recording files found in StoragePaths.recordingPath as a list. A RecordStore holds one
 * RecordEntry per file, and a RecordFileListAdapter draws those entries. reloadFiles rebuilds the
 * entries from the folder and sorts them with RecordTimeComparator. deleteSelected removes the
 * files of selected entries from disk and then from the store. setSelectMode flips a flag and
 * redraws, so select mode and the per-entry selected flags are shared between this view, its store
 * and its adapter.
 */
package com.cms.client;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.widget.ListView;

import com.cms.media.StoragePaths;

import java.io.File;
import java.util.Collections;

public class LocalRecordFileList extends ListView {
    public Context context;
    public RecordStore fileModel;
    public RecordFileListAdapter adapter;
    public boolean selectMode = false;
    /**
     * Holds a second reference to this same view, set in every constructor.
     */
    public ListView listView = null;
    public float downX = 0.0f;
    public float downY = 0.0f;

    public GestureDetector gestureDetector;

    public LocalRecordFileList(Context context) {
        super(context);
        Log.v("LocalRecordFileList", "LocalRecordFileList__3");
        this.context = context;
        fileModel = new RecordStore(context);
        adapter = new RecordFileListAdapter(this, this.context);
        setAdapter(adapter);
        listView = this;
    }

    public LocalRecordFileList(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        fileModel = new RecordStore(context);
        adapter = new RecordFileListAdapter(this, this.context);
        setAdapter(adapter);
        listView = this;
    }

    public LocalRecordFileList(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
        fileModel = new RecordStore(context);
        adapter = new RecordFileListAdapter(this, this.context);
        setAdapter(adapter);
        listView = this;
        // Only this three-argument constructor attaches RecordFileTouchListener; the other two
        // leave the list without that touch handling.
        setOnTouchListener(new RecordFileTouchListener(this));
    }

    /**
     * Delete all selected record files
     */
    public final void deleteSelected() {
        RecordStore store = this.fileModel;
        int i = 0;
        // The size is read on each pass because entries shrink as files are deleted.
        while (i < store.entries.size()) {
            if (store.entries.get(i).selected) {
                // The full path is recordingPath plus the stored name with no separator added, the
                // same way reloadFiles builds it for describeFile.
                if (new File(StoragePaths.recordingPath + store.entries.get(i).stamp).delete()) {
                    // i is not advanced after a removal because the next entry shifts into slot i;
                    // for [A selected, B, C selected] A goes, i stays 0 on B, moves to 1 on C, and
                    // only B is left.
                    store.entries.remove(i);
                    // selectedCount drops only when a file is actually deleted, so a failed delete
                    // keeps both the entry and its count.
                    store.selectedCount--;
                } else {
                    // Skip entries whose file could not be deleted
                    i++;
                }
                Log.v("FileUtils", "delete end mFileNames.length =" + store.entries.size());
                continue;
            }
            i++;
        }
    }

    /**
     * Set whether or not this list is in select mode
     */
    public final void setSelectMode(boolean value) {
        selectMode = value;
        adapter.notifyDataSetChanged();
    }

    /**
     * Get whether or not this list is in select mode
     */
    public final boolean getSelectMode() {
        return selectMode;
    }

    /**
     * Scan thru the local folder for recorded files and load them
     */
    public final void reloadFiles() {
        RecordStore store = this.fileModel;
        // File.list returns null if the folder is missing or cannot be read, which leaves the
        // store empty.
        String[] fileNames = new File(StoragePaths.recordingPath).list();
        store.entries.clear();
        // Every rebuilt entry starts unselected, so the count is reset to match.
        store.selectedCount = 0;
        if (fileNames != null) {
            for (int i = 0; i < fileNames.length; i++) {
                RecordEntry entry = new RecordEntry(store);
                entry.stamp = fileNames[i];
                entry.selected = false;
                entry.details = RecordStore.describeFile(StoragePaths.recordingPath + fileNames[i]);
                store.entries.add(entry);
            }
            Log.v("FileUtils", "comparator");
            RecordTimeComparator comparator = new RecordTimeComparator(store);
            Collections.sort(store.entries, comparator);
        }

        // Runs even when nothing was found, so an empty or missing folder clears the shown list.
        adapter.notifyDataSetChanged();
    }

}
