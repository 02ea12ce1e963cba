/*
 * Orders capture file names with the largest number first. The part before the last six characters
 * is read as a long, and ties are broken by the two characters just before the last four.
 */
package com.cms.media;

import java.util.Comparator;

/**
 * 文件名比较类
 *
 */
public final class FileNameComparator implements Comparator {

	final ImageCache cache;
	
	public FileNameComparator(ImageCache cache) {
		this.cache = cache;
	}
	
	@Override
	public final int compare(Object obj1, Object obj2) {
		String name1 = (String) obj1;
		String name2 = (String) obj2;
		
		String ident1 = name1.substring(0, name1.length() - 6);
		String ident2 = name2.substring(0, name2.length() - 6);
		// Computes name2 minus name1, so a larger leading number sorts earlier.
		long v = Long.parseLong(ident2) - Long.parseLong(ident1);
		
		int r = 0;
		if(v > 0) {
			r = 1;
		} else if(v == 0) {
			// Example: 1234501.jpg and 1234502.jpg share 12345, and the seq values 01 and 02 give
			// 1, so the 02 file comes first. Names that are too short or not numeric throw.
			int seqStart1 = name1.length() - 6;
			int seqEnd1 = name1.length() - 4;
			int seqStart2 = name2.length() - 6;
			int seqEnd2 = name2.length() - 4;
			r = Integer.parseInt(
					name2.substring(seqStart2,seqEnd2)) - 
			Integer.parseInt(name1.substring(seqStart1, seqEnd1));
		} else if(v < 0) {
			r = -1;
		}
		return r;
		
	}

}
