/*
 * Sorts RecordEntry objects by parsing digits out of their stamp strings.
 */
package com.cms.client;

import java.util.Comparator;

public final class RecordTimeComparator implements Comparator  {
	final RecordStore store;
	public RecordTimeComparator(RecordStore rs)
	{
		store = rs;
	}
	// newest stamp first; equal prefixes are ordered by the two digits before the last four
	@Override
	public final int compare(Object o1, Object o2) {
		RecordEntry rec1 = (RecordEntry)o1;
		RecordEntry rec2 = (RecordEntry)o2;
		int result = 0;
		String time1 = rec1.stamp;
		time1 = time1.substring(0, time1.length() - 6);
		String time2 = rec2.stamp;
		time2 = time2.substring(0, time2.length() - 6);
		// For example, prefixes 1200 for rec1 and 1300 for rec2 give 100, so the result is 1 and
		// rec2 comes first.
		long compareResult = Long.parseLong(time2) - Long.parseLong(time1);
		if (compareResult > 0)
			result = 1;
		else if (compareResult == 0)
		{
			int index1, index2;
			String value = rec1.stamp;
			value = value.substring(value.length() - 6, value.length() - 4);
			index1 = Integer.parseInt(value);
			value = rec2.stamp;
			value = value.substring(value.length() - 6, value.length() - 4);
			index2 = Integer.parseInt(value);
			// Pairs 03 and 07 give 4, which places the 07 entry first; the last four characters
			// never take part.
			result = index2 - index1;
		}
		else
			result = -1;
		return result;
	}

}
