/*
 * Playback screen that offers two menu entries, local recordings and captured images, and builds
 * three views in onCreate: the menu page used as content, an image viewer and a local-file
 * selection view. The menu is filled from maps with image, title and content keys. One
 * title-button listener serves the buttons of both the image viewer and the file-selection view,
 * while menu items and recorded files each get their own item listener. Every resume refreshes the
 * image viewer and reloads the file list, so files added or removed while away show up.
 */
package com.cms.client;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.intelbras.client.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackActivity extends Activity {
	// playback tab
	public List items;
	public ListView listView;

	public View.OnClickListener toolbarClickListener;

	public View localFileSelectView; // 本地文件选择界面
	public LocalRecordFileList localRecordFileList;

	public View playbackPage;
	
	public ImageViewer imageViewer;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("PlaybackActivity", "onCreate()");

		// The application is cast to MyApp and kept in the public app field declared at the end of
		// the class.
		app = (MyApp) getApplication();

		// All three views are inflated without a parent. Only playbackPage becomes the content
		// view below; the other two are kept in fields for other code to show.
		playbackPage = LayoutInflater.from(this).inflate(
				R.layout.playbackpage, null);
		imageViewer = (ImageViewer) LayoutInflater.from(this).inflate(
				R.layout.imageviewer, null);
		localFileSelectView = LayoutInflater.from(this).inflate(
				R.layout.localfileselect, null);

		setContentView(playbackPage);
		
		// init runs once, right after inflation; onResume later calls refresh on this same viewer.
		imageViewer.init();

		// init tab item list
		List menuItems = new ArrayList();

		// Entries are added local playback first, then image playback; each map uses the keys
		// image, title and content.
		Map item = new HashMap();
		item.put("image", R.drawable.playback_local);
		item.put("title", this.getString(R.string.local_playback));
		item.put("content", this.getString(R.string.local_playback_content));
		menuItems.add(item);

		item = new HashMap();
		item.put("image", R.drawable.playback_image);
		item.put("title", this.getString(R.string.image_playback));
		item.put("content", this.getString(R.string.image_playback_content));
		menuItems.add(item);

		items = menuItems;

		// The record-file list lives inside localFileSelectView, not the content view, so it is
		// looked up there.
		localRecordFileList = (LocalRecordFileList) localFileSelectView
				.findViewById(R.id.localrecordfilelist);

		// 初始化回放选择列表
		listView = (ListView) playbackPage.findViewById(R.id.playback_listview);

		listView.setAdapter(new PlaybackItemAdapter(this, this));
		listView.setOnItemClickListener(new PlaybackTabItemClickListener(this));

		// shared listener for the title buttons
		toolbarClickListener = new PlaybackTitleClickListener(this);
		
		// 图片浏览标题按钮
		View view = imageViewer.findViewById(R.id.imageviewer_title_button_playback);
		// This one listener instance is set on all seven title buttons, so any per-button
		// behaviour must be chosen from the View it receives.
		view.setOnClickListener(toolbarClickListener);
		
		view = imageViewer.findViewById(R.id.imageviewer_title_button_edit);
		view.setOnClickListener(toolbarClickListener);
		
		view = imageViewer.findViewById(R.id.imageviewer_title_button_canel);
		view.setOnClickListener(toolbarClickListener);
		
		// 本地文件标题按钮
		view = localFileSelectView.findViewById(R.id.localfile_title_playback);
		view.setOnClickListener(toolbarClickListener);
		
		view = localFileSelectView.findViewById(R.id.localfile_title_edit);
		view.setOnClickListener(toolbarClickListener);
		
		view = localFileSelectView.findViewById(R.id.localfile_title_delete);
		view.setOnClickListener(toolbarClickListener);
		
		view = localFileSelectView.findViewById(R.id.localfile_title_confirm);
		view.setOnClickListener(toolbarClickListener);
		
		localRecordFileList
				.setOnItemClickListener(new OpenLocalPlaybackListener(this));
	}

	@Override
	protected void onDestroy() {
		Log.v("PlaybackActivity", "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.v("PlaybackActivity", "onPause");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Log.v("PlaybackActivity", "onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.v("PlaybackActivity", "onResume");
		// Both refresh calls come before super.onResume and run on every resume, not only after
		// creation.
		imageViewer.refresh();
		localRecordFileList.reloadFiles();
		super.onResume();
	}

	@Override
	protected void onStart() {
		Log.v("PlaybackActivity", "onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.v("PlaybackActivity", "onStop");
		super.onStop();
	}

	// 当前应用程序对象
	public MyApp app;
}
