/*
 * Holds the capture directory's file names sorted by FileNameComparator, and loads or deletes
 * images by their index in that list.
 */
package com.cms.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图像缓存管理类
 *
 */
public class ImageCache {

	private static String TAG = ImageCache.class.getSimpleName();
	
	public String[] fileNames;
	
	public List files = new ArrayList();
	
	/**
	 * 加载截图个数
	 */
	public final int getCount() {
		return files.size();
	}
	
	/**
	 * 加载截图
	 */
	public final Bitmap loadBitmap(int position) {
		if (position > fileNames.length) {
			return null;
		}
		// The capture path ends in a slash, so the file name is appended directly.
		String path = new StringBuilder(String.valueOf(StoragePaths.capturePath))
			.append((String) files.get(position)).toString();
        return BitmapFactory.decodeFile(path);
	} 
	
	/**
	 * 刷新截图
	 */
	public final void refresh() {
		File path = new File(StoragePaths.capturePath);
		fileNames = path.list();
		// When the directory cannot be listed, list returns null and the previous files list is
		// kept.
		if (fileNames != null) {
			files = new ArrayList();
			for (String name : fileNames) {
				files.add(name);
			}
			Collections.sort(files, new FileNameComparator(this));
		}
	}
	
	/**
	 * 删除截图
	 */
	public final void deleteImage(int position) {
		String filePath = new StringBuilder(
				String.valueOf(StoragePaths.capturePath)).append(
				(String) files.get(position)).toString();
		File image = new File(filePath);
		if (image.exists() && image.delete()) {
			// The entry is removed only after the file is actually deleted, so list indexes stay
			// in step with the disk.
			files.remove(position);  
		}
	}
}
