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
		String obj1_FileName = (String) obj1;
		String obj2_FileName = (String) obj2;
		
		// Names are a numeric stamp plus six characters: a two-digit sequence and a four-character
		// extension, e.g. "12345601.jpg" gives stamp 123456 and sequence 01.
		String ident1 = obj1_FileName.substring(0, obj1_FileName.length() - 6);
		String ident2 = obj2_FileName.substring(0, obj2_FileName.length() - 6);
		// A positive result means obj2 is newer, so obj1 sorts after it.
		long v = Long.parseLong(ident2) - Long.parseLong(ident1);
		
		int r = 0;
		if(v > 0) {
			r = 1;
		} else if(v == 0) {
			int i1 = obj1_FileName.length() - 6;
			int i2 = obj1_FileName.length() - 4;
			int i3 = obj2_FileName.length() - 6;
			int i4 = obj2_FileName.length() - 4;
			// Equal stamps fall back to the sequence, still descending.
			r = Integer.parseInt(
					obj2_FileName.substring(i3,i4)) - 
			Integer.parseInt(obj1_FileName.substring(i1, i2));
		} else if(v < 0) {
			r = -1;
		}
		return r;
		
	}

}
