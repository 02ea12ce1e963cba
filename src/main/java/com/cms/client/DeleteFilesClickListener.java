/*
 * Click handler that deletes from disk every file named in the live-view activity's capture list,
 * then dismisses the capture popup.
 */
package com.cms.client;

import android.view.View;

import java.io.File;
import java.util.Map;

/**
 * 删除本地图片按钮响应事件
 * 
 */
final class DeleteFilesClickListener implements View.OnClickListener {

	DeleteFilesClickListener(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		// 删除本地文件
		for (int i=0; i<activity.captureList.size(); i++) {
			// Each entry is a Map whose "path" value names a file; this loop leaves the list
			// itself unchanged.
			Map map = (Map) activity.captureList.get(i);
			String path = map.get("path").toString();

			if (path != null) {
				File file = new File(path);
				file.delete();
			}
		}
		
		this.activity.capturePopup.dismiss();
	}

	final LiveViewActivity activity;
}
