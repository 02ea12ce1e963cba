/*
 * Shows live video from a remote recorder in a split-screen grid, with recording, snapshots,
 * per-channel sound and PTZ mode. play() checks a DeviceInfo, stores it in deviceParams and hands
 * the activity, as a Runnable, to a thread pool. run() then calls stopPlay() and startPlay() under
 * the activity lock. startPlay() opens a device handle through DvrNet, starts one AVStream per
 * channel and sends an open-video command per channel through TaskExecutor. Decoded frames come
 * back through onVideoFrame() into the VideoGroup views, and UI changes from the worker thread are
 * posted to views as tasks.
 */
package com.cms.client;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cms.media.AddressValidator;
import com.cms.media.ChannelFormats;
import com.cms.media.RemoteCommand;
import com.cms.media.StoragePaths;
import com.cms.media.TaskExecutor;
import com.intelbras.client.R;
import com.symetia.avstream.AVStream;
import com.symetia.avstream.VideoInterface;
import com.symetia.net.DvrNet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Implements VideoInterface so every started stream can deliver frames here, and Runnable so
 * play() can run the stop/start pair off the UI thread.
 */
public class LiveViewActivity extends Activity implements VideoInterface, Runnable {
	public VideoGroup videoGroup;
	public View previewView;
	public FrameLayout titleLayout;
	public LinearLayout controlLayout;
	public FrameLayout infoLayout;
	public Button selectButton;
	public PopupWindow devicePopup;
	/**
	 * The selected device. play() sets it without taking the lock, and startPlay(), stopPlay() and
	 * captureSnapshots() read it.
	 */
	public DeviceInfo deviceParams;

	public View.OnClickListener toolbarListener;
	public ImageView stopButton, soundButton, captureButton, recordButton, ptzButton;

	public TextView titleText;
	public TextView infoText;
	public LayoutInflater inflater;
	public AudioPlayer audioCallback;
	/**
	 * Number of channels opened by the last startPlay() that ran to the end, and zero after
	 * stopPlay(). It bounds the loops in stopPlay(), the record methods and setChannelSound().
	 */
	private int channelCount = 0;
	/**
	 * audioMuted is the user's mute choice, applied again in startPlay() and onResume().
	 */
	public boolean recording = false, playing = false, ptzActive = false, audioMuted = false;

	/**
	 * startPlay() replaces this with a new instance and stopPlay() sets it to null, so code that
	 * runs between sessions must check for null.
	 */
	public DvrNet dvrNet = new DvrNet();
	/**
	 * Indexed by zero-based channel, while remote commands number channels from 1. onCreate()
	 * fills all 16 slots, and the objects are reused across sessions.
	 */
	public AVStream streams[] = new AVStream[16];
	public ProgressBar busyProgress;
	public Context context;

	/**
	 * The list last passed to showCapturePreview(), where each element is a map with "channel" and
	 * "path" keys.
	 */
	List captureList;
	public View captureView;
	public MyApp app;
	public MediaPlayer mediaPlayer;
	public PopupWindow capturePopup;

	public LiveViewActivity() {
		// Built here because startPlay() and stopPlay() use audioCallback.track directly.
		audioCallback = new AudioPlayer();
	}

	/**
	 * Per channel the order is GetHandle, mute state, StartPlay, callbacks, registration with
	 * dvrNet, StartRealAv, then the remote open command.
	 */
	public final synchronized void startPlay() {

		if (deviceParams == null) {
			return;
		}

		// Posted because this method runs on an executor thread.
		busyProgress.post(new ShowBusyProgressTask(this));
		// Any earlier handle is closed before a new DvrNet replaces it.
		if (dvrNet != null) {
			dvrNet.CloseDeviceHandle();
			dvrNet = null;
		}
		dvrNet = new DvrNet();

		Log.v("LiveViewActivity", "StartPlay__1");

		audioCallback.track.play();
		audioCallback.setMuted(audioMuted);

		// The grid follows the channel count: 4 uses the four-cell task, 8 uses SplitScreen9Task
		// and 16 uses the sixteen-cell task. Any other count keeps the current layout.
		if (deviceParams.channelCount == 4) {
			videoGroup.post(new SplitScreen4Task(this));
		} else if (deviceParams.channelCount == 8) {
			videoGroup.post(new SplitScreen9Task(this));
		} else if (deviceParams.channelCount == 16) {
			videoGroup.post(new SplitScreen16Task(this));
		}

		// play() may replace deviceParams on another thread while this loop runs, so the local
		// copy lets each pass detect that a different device was chosen.
		final DeviceInfo param = deviceParams;

		Log.i("LiveViewActivity", "mediaip:mediaport=" + param.mediaIp + ":" + param.mediaPort);
		dvrNet.GetDeviceHandle(121, param.deviceId, 0, "", "", param.mediaIp, param.mediaPort);
		for (int i = 0; i < param.channelCount; i++) {
			// stop opening channels once another device has been selected
			if (deviceParams.deviceId.equals(param.deviceId)) {
				if (streams[i] != null) {
					Log.v("LiveViewActivity", "[StartPlay] channel:" + i + "avstream start");
					streams[i].GetHandle(i);
					// Only channel 0 starts with sound, and audioCallback is told which channel to
					// play. setChannelSound() changes this later.
					if (i == 0) {
						Log.v("LiveViewActivity", "open device channel = " + i);
						streams[i].SetMute(false);
						audioCallback.setChannel(i);
					} else {
						streams[i].SetMute(true);
					}
					streams[i].StartPlay();
					streams[i].SetVideoInterface(this);
					streams[i].SetAudioInterface(audioCallback);
					Log.v("LiveViewActivity", "[StartPlay] channel:" + i + "avstream end");
					// The stream is registered with dvrNet before StartRealAv for channel i.
					dvrNet.SetAVStream(i, streams[i]);
					if (deviceParams.deviceId.equals(param.deviceId)) {
						dvrNet.StartRealAv(i, 0);
					}
					String command;
					// Remote commands count channels from 1, so stream index 2 is sent as channel
					// 3 in the ChannelFormats item format.
					int channel = i + 1;
					// The returned instance is discarded, and the format is then read through the
					// static getter.
					ChannelFormats.getInstance(LiveViewActivity.this);
					command = String.format(ChannelFormats.getItemFormat(), channel);
					TaskExecutor.execute(app.client, RemoteCommand.OPEN_VIDEO.getCode(), command, channel, deviceParams.deviceId);
				}
			} else {
				// On a device change this returns before playing and channelCount are set and
				// before the busy progress is hidden.
				Log.v("LiveViewActivity", "目标改变");
				return;
			}
		}

		// Set only after every channel has been opened.
		channelCount = deviceParams.channelCount;

		playing = true;
		Log.v("LiveViewActivity", "StartPlay_end ");
		titleText.post(new UpdateStatusTask(this));
		busyProgress.post(new HideBusyProgressTask(this));
		return;
	}

	/**
	 * Ignores a null info or a status of 0. A media address that fails AddressValidator shows a
	 * toast and is not played. Otherwise the device is stored and run() is queued.
	 */
	public final void play(DeviceInfo info) {

		if (info == null) {
			return;
		}

		if (info.status == 0) {
			return;
		}

		if (!AddressValidator.isValidIp(info.mediaIp)) {
			Toast.makeText(LiveViewActivity.this, R.string.tip_server_address_error, Toast.LENGTH_SHORT).show();
			// If the address is not an integer either, the port error text is logged.
			try {
				Integer.parseInt(info.mediaIp);
			} catch (NumberFormatException ex) {
				Log.e("LiveViewActivity", this.getResources().getString(R.string.tip_login_port_error));
			}

			return;
		}
		deviceParams = info;
		// The pool is cached, so each call may use its own thread. The synchronized run() keeps
		// sessions from overlapping.
		executor.execute(this);

	}

	/**
	 * Recording is stopped first. Then each stream is stopped, detached from dvrNet and from its
	 * callbacks and closed, after which the channel's live AV is stopped and a close command is
	 * sent.
	 */
	public final synchronized void stopPlay() {
		String command;
		Log.v("LiveViewActivity", "StopPlay()__1");

		busyProgress.post(new ShowBusyProgressRunnable(this));

		stopRecord();
		Log.v("LiveViewActivity", "StopPlay()__2");
		// Runs channelCount times, so only channels opened by a completed startPlay() are torn
		// down.
		for (int i = 0; i < channelCount; i++) {
			if (streams[i] != null) {
				streams[i].StopPlay();
				dvrNet.SetAVStream(i, null);
				streams[i].SetVideoInterface(null);
				streams[i].SetAudioInterface(null);
				streams[i].CloseHandle();

				dvrNet.StopRealAv(i);
				int channel = i + 1;
				ChannelFormats.getInstance(LiveViewActivity.this);
				command = String.format(ChannelFormats.getItemFormat(), channel);
				TaskExecutor
						.execute(app.client, RemoteCommand.CLOSE_VIDEO.getCode(), command, channel, deviceParams.deviceId);
			}
		}
		// After this, setChannelSound() does nothing until the next startPlay().
		if (dvrNet != null) {
			dvrNet.CloseDeviceHandle();
			dvrNet = null;
		}

		// The audio track is stopped here, and startPlay() calls play() on it again.
		audioCallback.track.stop();
		// PTZ mode is left by hiding its layout and clearing the flag.
		if (ptzActive) {
			videoGroup.changeLayout(View.GONE);
			ptzActive = false;
		}

		videoGroup.resetViews();

		playing = false;

		busyProgress.post(new HideBusyProgressTask(this));
		stopButton.post(new ResetPlayIconRunnable(this));
		infoText.post(new SetCloseVideoTextRunnable(this));
		// Reset last, because stopRecord() above still needs the old count.
		channelCount = 0;

		Log.v("LiveViewActivity", "StopPlay()__8");
	}

	/**
	 * Toggles a popup that is half the screen in each dimension, so a 1080x1920 display gives
	 * 540x960. A showing popup is dismissed and dropped. A popup that exists but is not showing is
	 * rebuilt and shown below the toolbar.
	 */
	public final void showDevicePopup(View contentView, View toolbar) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int popupWidth = displayMetrics.widthPixels;
		int popupHeight = displayMetrics.heightPixels;
		if (devicePopup == null) {
			devicePopup = new PopupWindow(contentView, popupWidth / 2, popupHeight / 2, true);
			devicePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_device_bg));
			devicePopup.setTouchInterceptor(new OutsideTouchListener(this));
			devicePopup.setOutsideTouchable(true);
			devicePopup.showAsDropDown(toolbar, 1, 0);

			devicePopup.update();
		} else {
			if (devicePopup.isShowing()) {
				devicePopup.dismiss();
				devicePopup = null;
			} else {
				devicePopup = null;
				devicePopup = new PopupWindow(contentView, popupWidth / 2, popupHeight / 2, true);
				devicePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_device_bg));
				devicePopup.setTouchInterceptor(new OutsideTouchListener(this));
				devicePopup.setOutsideTouchable(true);
				devicePopup.showAsDropDown(toolbar, 1, 0);

				devicePopup.update();
			}
		}
	}

	/**
	 * true hides the title, info and toolbar, and false shows them.
	 * Landscape hides them and portrait shows them.
	 */
	public final void hideControls(boolean hide) {
		if (hide) {
			titleLayout.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
			controlLayout.setVisibility(View.GONE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Only swaps the PTZ icon, finding the same view that ptzButton holds.
	 */
	public final void setPtzState(boolean active) {
		ImageView view = (ImageView) findViewById(R.id.preview_toolbar_ptz);
		if (active) {
			view.setImageResource(R.drawable.ptz_active);
		} else {
			view.setImageResource(R.drawable.ptz_normal);
		}
	}

	/**
	 * Does nothing unless external storage is mounted. The file name is a 14-digit local time
	 * (year, month, day, hour, minute, second) followed by the channel number and .264, so stream
	 * index 0 gives a name ending in "01.264".
	 */
	public final void startRecord() {
		// 检查SD卡的状态
		if (Environment.getExternalStorageState().compareTo(Environment.MEDIA_MOUNTED) == 0) {
			Calendar calendar;
			String time;
			// 生成文件名
			calendar = Calendar.getInstance();
			// Calendar months start at 0, so 1 is added.
			time = String.format("%04d%02d%02d%02d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
					calendar.get(Calendar.SECOND));
			for (int i = 0; i < channelCount; i++) {
				if (streams[i] != null) {
					String fileName = String.format("%02d.264", i + 1);
					String recordPath = StoragePaths.recordingPath + time + fileName;
					streams[i].StartRecord(recordPath);
				}
			}

			recordButton.setImageResource(R.drawable.record_normal);
		} else {
			return;
		}
	}

	/**
	 * StopRecord is called on every stream within channelCount, whether or not it was recording.
	 * The icon reset is posted because stopPlay() calls this from a worker thread.
	 */
	public final void stopRecord() {
		for (int i = 0; i < channelCount; i++) {
			if (streams[i] != null) {
				streams[i].StopRecord();
			}
		}

		recordButton.post(new RecordIconResetTask(this));
		recording = false;
	}

	/**
	 * Returns one map per selected channel whose Capture returned 0. The list is empty when
	 * storage is not mounted or no device is set. Files are named like recordings but end in .bmp.
	 */
	public final List captureSnapshots() {
		Calendar calendar;

		List captureSnapshots = new ArrayList();
		if (Environment.getExternalStorageState().compareTo(android.os.Environment.MEDIA_MOUNTED) == 0) {

			Log.v("LiveViewActivity", "Environment.getExternalStorageState() =" + Environment.getExternalStorageState());
			// 计算文件名
			String time;
			calendar = Calendar.getInstance();
			time = String.format("%04d%02d%02d%02d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
					calendar.get(Calendar.SECOND));

			if (deviceParams == null) {
				return captureSnapshots;
			}
			// This local list hides the field of the same name, which only showCapturePreview()
			// sets.
			List captureList = this.videoGroup.getSelectedChannels();
			for (int i = 0; i < captureList.size(); i++) {
				// Selected indices of 16 or more, or with no stream, are skipped.
				if (((Integer) captureList.get(i)).intValue() < streams.length && streams[((Integer) captureList.get(i))
						.intValue()] != null) {
					Map snapshot = new HashMap();
					String fileName = String.format("%02d.bmp", ((Integer) captureList.get(i)).intValue() + 1);
					String captureFile = StoragePaths.capturePath + time + fileName;
					snapshot.put("channel", captureList.get(i));
					snapshot.put("path", captureFile);

					// Only a return of 0 adds the map to the result.
					if (streams[((Integer) captureList.get(i)).intValue()].Capture(captureFile) == 0) {
						captureSnapshots.add(snapshot);
					}
					String command;
					int channel = ((Integer) captureList.get(i)).intValue() + 1;
					ChannelFormats.getInstance(LiveViewActivity.this);
					command = String.format(ChannelFormats.getItemAltFormat(), channel);
					// The screenshot command is sent for every valid selected channel, even when
					// Capture did not return 0.
					TaskExecutor.execute(app.client, RemoteCommand.SCREENSHOT.getCode(), command, channel, deviceParams.deviceId);
				}
			}
		}
		return captureSnapshots;
	}

	/**
	 * The channel is zero-based. That stream is unmuted and becomes the audio channel, while the
	 * others are muted, and dvrNet gets app.volume with an on or off flag for each. With
	 * channelCount 4 and channel 2, streams 0, 1 and 3 are muted. An out-of-range channel mutes
	 * all of them.
	 */
	public final void setChannelSound(int channel) {
		if (dvrNet != null) {
			for (int i = 0; i < channelCount; i++) {
				if (streams[i] != null) {
					if (i == channel) {
						dvrNet.SetStreamSound(channel, app.volume, true);
						streams[i].SetMute(false);
						audioCallback.setChannel(i);
					} else {
						streams[i].SetMute(true);
						dvrNet.SetStreamSound(i, app.volume, false);
					}
				}
			}

		}
	}

	@Override
	public synchronized void run() {
		Log.v("LiveViewActivity", "thread start...");
		// Any running session is torn down before the device now in deviceParams is opened. The
		// pair holds the activity's lock, so it cannot interleave with another play().
		stopPlay();
		startPlay();
	}

	/**
	 * Builds a full-screen popup that shows the captured images in a square grid. An empty list
	 * does nothing.
	 */
	public final void showCapturePreview(List captureList) {
		if (captureList.size() == 0) {
			return;
		}

		this.captureList = captureList;
		int count = captureList.size();

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		opts.inTempStorage = new byte[128 * 6480];

		captureView = inflater.inflate(R.layout.captureimageviewer, null);

		// This local layout hides the controlLayout field, so the toolbar is not touched.
		LinearLayout controlLayout = new LinearLayout(this);

		controlLayout.setOrientation(LinearLayout.VERTICAL);
		controlLayout.setGravity(Gravity.CENTER);
		controlLayout.setBackgroundColor(Color.argb(200, 40, 40, 40));
		controlLayout.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Every row and cell uses weight 1, so they share the space equally.
		lp.weight = 1;

		// The grid is square with side ceil(sqrt(count)). For example, 3 captures give a 2x2
		// grid and 8 give a 3x3 grid.
		int countSqrt = ((int) Math.ceil(Math.sqrt(count)));
		for (int i = 0; i < countSqrt; i++) {
			LinearLayout row = new LinearLayout(context);

			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setPadding(0, 0, 0, 0);
			for (int j = 0; j < countSqrt; j++) {
				ImageView imageView = new ImageView(context);

				// Indexing is row-major. In a 3x3 grid, row 1 column 2 is capture 5, and cells
				// past count get an empty ImageView so the columns stay aligned.
				if (i * countSqrt + j < count) {
					String imagePath = ((Map) captureList.get(i * countSqrt + j)).get("path").toString();
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
					row.addView(imageView, lp);
				} else {
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					row.addView(imageView, lp);
				}
			}
			controlLayout.addView(row, lp);
		}
		LinearLayout imageLayout = (LinearLayout) captureView.findViewById(R.id.preview_capture_imagegroup);
		imageLayout.addView(controlLayout);

		// A new popup is built on each call.
		this.capturePopup = null;
		this.capturePopup = new PopupWindow(captureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.capturePopup.setOutsideTouchable(false);
		this.capturePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_device_bg));
		this.capturePopup.showAtLocation(this.previewView, Gravity.CENTER, 0, 0);
		this.capturePopup.update();

		captureView.findViewById(R.id.preview_capture_save).setOnClickListener(new DismissClickListener(this));
		captureView.findViewById(R.id.preview_capture_cancel).setOnClickListener(new DeleteFilesClickListener(this));
	}

	/**
	 * A cached thread pool that runs queued run() calls.
	 */
	Executor executor = Executors.newCachedThreadPool();

	/**
	 * Builds the view tree, registers the activity as app.liveView and starts with a 4-way split.
	 * All five toolbar buttons share one listener, and all 16 streams are allocated before the
	 * controls are set for the current orientation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("LiveViewActivity", "onCreate__start");

		this.context = this;
		this.app = (MyApp) getApplication();

		this.app.liveView = this;
		this.inflater = LayoutInflater.from(this);

		this.previewView = this.inflater.inflate(R.layout.previewpage, null);
		setContentView(this.previewView);

		this.videoGroup = ((VideoGroup) this.previewView.findViewById(R.id.preview_videogroup));

		this.busyProgress = ((ProgressBar) this.videoGroup.findViewById(R.id.preview_busyprogress));

		if (this.videoGroup != null) {
			this.videoGroup.setActivity(this);
			this.videoGroup.init();

			this.videoGroup.setSplitScreen(4);
		}

		this.selectButton = ((Button) this.previewView.findViewById(R.id.preview_title_button_select));

		this.titleLayout = ((FrameLayout) this.previewView.findViewById(R.id.title_preview));

		this.infoLayout = ((FrameLayout) this.previewView.findViewById(R.id.preview_videoinformation));

		this.controlLayout = ((LinearLayout) this.previewView.findViewById(R.id.videocontrol));

		this.videoGroup.setControlLayout(this.controlLayout);

		this.titleText = (TextView) this.previewView.findViewById(R.id.preview_title_text);

		this.infoText = ((TextView) this.previewView.findViewById(R.id.preview_videoinformation_text));

		this.selectButton.setOnClickListener(new ShowDeviceSelectListener(this));

		this.toolbarListener = new ToolbarClickListener(this);

		this.ptzButton = ((ImageView) this.controlLayout.findViewById(R.id.preview_toolbar_ptz));
		this.ptzButton.setOnClickListener(this.toolbarListener);
		this.recordButton = ((ImageView) this.controlLayout.findViewById(R.id.preview_toolbar_record));
		this.recordButton.setOnClickListener(this.toolbarListener);

		this.captureButton = ((ImageView) this.controlLayout.findViewById(R.id.preview_toolbar_capture));
		this.captureButton.setOnClickListener(this.toolbarListener);

		this.stopButton = ((ImageView) this.controlLayout.findViewById(R.id.preview_toolbar_stop));
		this.stopButton.setOnClickListener(this.toolbarListener);

		this.soundButton = ((ImageView) this.controlLayout.findViewById(R.id.preview_toolbar_sound));
		this.soundButton.setOnClickListener(this.toolbarListener);

		// The streams are allocated once here, so startPlay() only has to call GetHandle, and
		// onDestroy() closes all 16.
		for (int i = 0; i < 16; i++) {
			this.streams[i] = new AVStream();
		}
		// The same test as in onResume() and onConfigurationChanged().
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			hideControls(true);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			hideControls(false);
		}
	}

	@Override
	protected void onDestroy() {
		Log.v("LiveViewActivity", "onDestroy()");

		int channel;

		stopPlay();
		if (this.streams != null) {
			for (channel = 0; channel < this.streams.length; channel++) {
				this.streams[channel].CloseHandle();
				this.streams[channel] = null;
			}
		}

		// stopPlay() has already set dvrNet to null at this point.
		if (this.dvrNet != null) {
			for (channel = 0; channel < this.channelCount; channel++) {
				this.dvrNet.StopRealAv(channel);
			}
			this.dvrNet.CloseDeviceHandle();
			this.dvrNet = null;
		}

		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.v("LiveViewActivity", "onPause()");

		// Sound is muted while the activity is in the background, and onResume() puts audioMuted
		// back.
		this.audioCallback.setMuted(true);

		super.onPause();
	}

	@Override
	protected void onRestart() {
		Log.v("LiveViewActivity", "onRestart()");

		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.v("LiveViewActivity", "onResume()");

		// The orientation is checked again here in case it changed while the activity was paused.
		this.audioCallback.setMuted(this.audioMuted);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			hideControls(true);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			hideControls(false);
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		Log.v("LiveViewActivity", "onStart()");

		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.v("LiveViewActivity", "onStop()");

		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.hideControls(true);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.hideControls(false);
		}
	}

	@Override
	public final void onVideoFrame(int channel, byte[] frameData, int width, int height) {
		VideoView videoView = this.videoGroup.getVideoView(channel);
		if (videoView != null) {
			videoView.setFrame(frameData, width, height);
		}
	}

}
