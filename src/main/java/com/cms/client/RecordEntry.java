package com.cms.client;

/**
 * Set stamp before sorting with RecordTimeComparator, because the comparator reads it.
 */
public final class RecordEntry {
	public boolean selected;
	final RecordStore store;
	public int index;
	public String stamp;
	// size and date text from RecordStore.describeFile
	public String[] details;
	public RecordEntry(RecordStore rs) {
		store = rs;
		index = 0;
	}
}
