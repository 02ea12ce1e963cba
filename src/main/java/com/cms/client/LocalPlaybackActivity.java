/*
 * Plays a recorded file through an AVStream file decoder and keeps a seek bar, time label and
 * controls in step with it. onCreate reads the path, registers this activity for the decoder's
 * callbacks, and wires the bar and buttons to listener objects that are given this activity.
 * playHandle is the state all methods share: it is nonzero while a decoder is open, and every
 * decoder call first checks it. The decoder hands each picture to onFrame, which draws it and
 * moves the bar. onDestroy stops and closes the decoder.
 */
package com.cms.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cms.media.StoragePaths;
import com.intelbras.client.R;
import com.symetia.avstream.AVStream;
import com.symetia.avstream.FilePlaybackInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays one recorded file (the "path" extra) through the file decoder of an AVStream.
 */
public class LocalPlaybackActivity extends Activity implements FilePlaybackInterface {
	// frames per second of the recorded files, for the time label
	private static final int FRAME_RATE = 25;

	public Context context;
	public String filePath;
	public AVStream player;
	/**
	 * 0 means no decoder is open; startPlayback sets it and stopPlayback returns it to 0.
	 */
	public int playHandle = 0;
	/**
	 * onFrame reads seeking, and startPlayback applies muted to the decoder.
	 */
	public boolean started = false, paused = false, muted = false, seeking = false;
	/**
	 * Passed to AVFileSetSpeed as it is; stopPlayback puts it back to 1.
	 */
	public int playSpeed = 1;
	/**
	 * The text last computed for the time label; it is set before each SetTimeTextRunnable is
	 * queued.
	 */
	public String currentTime = "00:00";

	// the capture shown in dialog, as maps with "path"
	public List fileItems = new ArrayList();
	public Dialog dialog;

	public SeekBar progressBar;
	public ImageView playButton, soundIcon;
	public TextView timeText, speedText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localplayback);

		context = this;
		// getExtras() is null for an intent without extras, so the activity can only start with
		// the path extra present.
		filePath = getIntent().getExtras().getString("path");
		player = new AVStream();
		// Registering the interface is what routes the decoder's pictures to onFrame.
		player.SetFilePlaybackInterface(this);

		progressBar = (SeekBar) findViewById(R.id.local_playback_seekbar);
		progressBar.setOnSeekBarChangeListener(new LocalPlaybackSeekListener(this));
		playButton = (ImageView) findViewById(R.id.local_playback_controlbar_play);
		soundIcon = (ImageView) findViewById(R.id.local_playback_controlbar_sound);
		timeText = (TextView) findViewById(R.id.local_playback_time);
		speedText = (TextView) findViewById(R.id.local_playback_speed);

		View.OnClickListener controlListener = new LocalPlaybackControlListener(this);
		playButton.setOnClickListener(controlListener);
		soundIcon.setOnClickListener(controlListener);
		findViewById(R.id.local_playback_controlbar_stop).setOnClickListener(controlListener);
		findViewById(R.id.local_playback_controlbar_slow).setOnClickListener(controlListener);
		findViewById(R.id.local_playback_controlbar_fast).setOnClickListener(controlListener);
		findViewById(R.id.local_playback_controlbar_capture).setOnClickListener(controlListener);
		findViewById(R.id.local_playback_title_cancel).setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Stopping before super.onDestroy closes the decoder while the views that stopPlayback
		// touches still exist.
		stopPlayback();
		super.onDestroy();
	}

	/**
	 * Opens the file decoder and starts it with the speed and sound the controls show. A file the
	 * decoder cannot open leaves the view idle.
	 */
	public final void startPlayback(String path) {
		// The path reaches the decoder as bytes in the platform's default charset; a handle of 0
		// means it could not be opened.
		playHandle = player.AVOpenFileDecoder(path.getBytes());
		if (playHandle == 0) {
			// runOnUiThread posts only when it is called off the UI thread, so this works from
			// either thread.
			runOnUiThread(new ResetPlaybackViewRunnable(this));
			return;
		}
		started = true;
		paused = false;
		// Speed and mute are applied before play starts, so the first frames already follow the
		// controls.
		player.AVFileSetSpeed(playHandle, playSpeed);
		// The decoder takes mute as 1 or 0.
		player.AVFileSetMute(playHandle, muted ? 1 : 0);
		player.AVStartFilePlay(playHandle);
	}

	public final void stopPlayback() {
		if (playHandle != 0) {
			// The play is stopped before the decoder is closed, and the handle is zeroed so later
			// calls skip the decoder.
			player.AVStopFilePlay(playHandle);
			player.AVCloseFileDecoder(playHandle);
			playHandle = 0;
		}
		// The flags and the speed return to their start values whether or not a file was open.
		started = false;
		paused = false;
		playSpeed = 1;
		// The bar is reset on the calling thread, while the rest of the view is reset through
		// runOnUiThread.
		progressBar.setProgress(0);
		runOnUiThread(new ResetPlaybackViewRunnable(this));
	}

	/**
	 * The bar's maximum is the file's frame count, so its position is the frame to show. The time
	 * label is set here because frames that arrive while seeking leave it alone.
	 */
	public final void seekTo(int max, int progress) {
		// With no file open, or a bar whose max is still 0 because no frame has been reported, the
		// seek is ignored.
		if (playHandle != 0 && max > 0) {
			// For example, progress 1530 at 25 fps is 61 s, shown as 01:01.
			currentTime = formatTime(progress);
			runOnUiThread(new SetTimeTextRunnable(this));
			player.AVFileSeekPos(playHandle, progress);
		}
	}

	// mm:ss of a frame number
	private static String formatTime(int frame) {
		// Integer division drops the part of a second: frame 49 is second 1.
		int seconds = frame / FRAME_RATE;
		// Minutes are not capped at 59: frame 150000 is 6000 s, shown as 100:00.
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * A new capture file named by the current time, like the live view's captures.
	 */
	public final String newCapturePath() {
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence the + 1; each field is zero-padded, giving 14
		// digits with the year first.
		String time = String.format("%04d%02d%02d%02d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND));
		return StoragePaths.capturePath + time + "01.bmp";
	}

	/**
	 * Has the decoder write its current picture to path, then shows it in a dialog whose buttons
	 * keep or delete it.
	 */
	public final void captureImage(String path) {
		// AVCaptureImage answers 0 on success; any other value, or no open file, means no dialog
		// is shown.
		if (playHandle == 0 || player.AVCaptureImage(playHandle, path.getBytes()) != 0) {
			return;
		}
		// fileItems is replaced rather than appended to, so it holds only this capture.
		fileItems = new ArrayList();
		Map item = new HashMap();
		item.put("path", path);
		fileItems.add(item);

		View captureView = LayoutInflater.from(this).inflate(R.layout.captureimageviewer, null);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// decodeFile reads back the file the decoder just wrote, so the preview shows what was
		// saved.
		imageView.setImageBitmap(BitmapFactory.decodeFile(path));
		((LinearLayout) captureView.findViewById(R.id.preview_capture_imagegroup)).addView(imageView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		captureView.findViewById(R.id.preview_capture_save).setOnClickListener(new DismissDialogListener(this));
		captureView.findViewById(R.id.preview_capture_cancel).setOnClickListener(new DeleteRecordFilesListener(this));

		dialog = new Dialog(this);
		dialog.setContentView(captureView);
		dialog.show();
		// As the live view's capture preview, the dialog covers the window.
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	}

	/**
	 * Called by the decoder for each picture; the seek bar and time label are left alone while the
	 * user drags the bar.
	 */
	@Override
	public void onFrame(byte[] pixels, int width, int height, int duration, int currentFrame) {
		((VideoView) findViewById(R.id.local_playback_video)).setFrame(pixels, width, height);
		// The frame is drawn before this check, so the picture keeps moving during a drag while
		// the bar stays where the user holds it.
		if (seeking) {
			return;
		}
		// The max is taken from the decoder on every frame; duration is a frame count, which is
		// what seekTo's progress relies on.
		progressBar.setMax(duration);
		progressBar.setProgress(currentFrame);
		currentTime = formatTime(currentFrame);
		runOnUiThread(new SetTimeTextRunnable(this));
	}
}
