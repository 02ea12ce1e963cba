/*
 * Map screen that follows one vehicle on a Google map fragment. startTracking cancels any earlier
 * Timer, clears the old marker and schedules VehiclePollTask every 10 seconds for the chosen
 * device. addCarMarker creates the car marker and updateCarMarker moves it, each taking position,
 * heading, time and speed as strings and recentring and zooming the camera. The Timer is cancelled
 * in onStop and rebuilt in onRestart for the device still tracked. togglePopup shows or hides a
 * half-screen popup anchored to a given view.
 */
package com.cms.client;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.intelbras.client.R;

import java.math.BigDecimal;
import java.util.Timer;

public class VehicleMapActivity extends FragmentActivity {
	private GoogleMap map;

	private Marker carMarker;

	public LayoutInflater inflater;

	public MyApp app;

	private View popupView;

	public PopupWindow popupWindow;

	public Timer timer;

	public DeviceInfo trackedDevice;

	/**
	 * Only ever cleared in this class: it is false at start and reset by startTracking for each
	 * new device.
	 */
	public boolean initialized = false;

	Handler handler = new VehicleMapHandler(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.vehiclemappage);
		this.inflater = LayoutInflater.from(this);
		this.app = (MyApp) this.getApplication();

		FragmentManager fm = getSupportFragmentManager();
		SupportMapFragment sf = (SupportMapFragment) fm
				.findFragmentById(R.id.mapview);

		// moveMapTo and the marker methods check map for null before using it.
		map = sf.getMap();

		// Starting camera position, given as latitude then longitude strings that moveMapTo parses
		// as floats.
		moveMapTo("-11.9", "-55.3");

		popupView = this.inflater.inflate(R.layout.popupwindow_map, null);
		popupView.setVisibility(View.GONE);

		selectButton = (Button) this.findViewById(R.id.map_title_button_select);
		selectButton.setOnClickListener(new DeviceSelectClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Polling cancelled in onStop starts again for the vehicle still tracked.
		if (trackedDevice != null)
			startTracking(trackedDevice);
	}

	@Override
	protected void onStop() {
		// Cancelling stops polling while the screen is hidden. A cancelled Timer cannot be reused,
		// so onRestart goes through startTracking, which builds a new one.
		if (timer != null)
			timer.cancel();

		super.onStop();
	}

	/**
	 * Maps a heading in degrees to one of eight 45-degree sectors by adding 22 and then using
	 * integer division. For example, 30 gives 52/45 = 1 and 350 gives 372/45 = 8. A value above
	 * 360 is reduced by 360 once, so 370 becomes 10 and gives 32/45 = 0.
	 */
	private static final int calculateCarIcon(int degree) {
		if (degree > 360)
			degree -= 360;

		int degree0 = degree + 22;

		return (int) Math.floor(degree0 / 45);
	}

	/**
	 * Both strings go through Float.parseFloat, so non-numeric text throws NumberFormatException;
	 * nothing moves while map is null.
	 */
	private void moveMapTo(String latitude, String longitude) {
		if (map != null)
			map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Float.parseFloat(latitude), Float
					.parseFloat(longitude))));
	}

	/**
	 * Three cases. With no window, one is created and shown. A showing window is dismissed and
	 * dropped. A window that exists but is hidden is dropped and replaced by a new one that is
	 * shown. Each new window is focusable, half the display in each dimension (a 1080x1920 display
	 * gives 540x960), and is dropped down from locationView 1 px to the right.
	 */
	public final void togglePopup(View contentView, View locationView) {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		if (popupWindow == null) {
			popupWindow = new PopupWindow(contentView, width / 2, height / 2,
					true);
			popupWindow.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.select_device_bg));
			popupWindow.setTouchInterceptor(new PopupDismissTouchListener(this));
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAsDropDown(locationView, 1, 0);
			popupWindow.update();
		} else if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		} else {
			popupWindow = null;

			popupWindow = new PopupWindow(contentView, width / 2, height / 2,
					true);
			popupWindow.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.select_device_bg));
			popupWindow.setTouchInterceptor(new PopupDismissTouchListener(this));
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAsDropDown(locationView, 1, 0);
			popupWindow.update();
		}
	}

	public Button selectButton;

	public final void startTracking(DeviceInfo device) {
		// 取消以前的定时器
		if (timer != null)
			timer.cancel();

		// 清除在线标记
		if (carMarker != null) {
			// With carMarker null, the next fix must go through addCarMarker, because
			// updateCarMarker uses carMarker directly.
			carMarker.remove();
			carMarker = null;
			initialized = false;
		}

		initialized = false;

		timer = new Timer();
		trackedDevice = device;
		// A delay of 0 makes the first poll run at once on the Timer's own thread, then every
		// 10000 ms.
		timer.schedule(new VehiclePollTask(this), 0, 10000);
	}

	/**
	 * Requires carMarker to exist already. Longitude comes before latitude here, while moveMapTo
	 * takes latitude first.
	 */
	public final void updateCarMarker(String longitude, String latitude, String heading,
			String time, String speed) {
		BitmapDescriptor carIcon = null;

		// Sectors 0 to 8 pick car_0 to car_8. Any other result, such as -1 from a heading of -70
		// (-48/45), falls to the default car_0.
		switch (calculateCarIcon(Integer.parseInt(heading))) {
		case 0:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_0);
			break;
		case 1:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_1);
			break;
		case 2:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_2);
			break;
		case 3:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_3);
			break;
		case 4:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_4);
			break;
		case 5:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_5);
			break;
		case 6:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_6);
			break;
		case 7:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_7);
			break;
		case 8:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_8);
			break;
		default:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_0);
			break;
		}

		String speedText = Float.toString(Float.parseFloat(speed));
		BigDecimal speedValue = new BigDecimal(speedText);
		// The BigDecimal is built from the float's string form, so half-up rounding to two places
		// works on the printed digits; "12.345" becomes 12.35.
		float roundedSpeed = speedValue.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		carMarker.setSnippet(this.getString(R.string.time) + ":" + time + " "
				+ this.getString(R.string.speed) + ":" + roundedSpeed);
		carMarker.setPosition(new LatLng(Float.parseFloat(latitude), Float
				.parseFloat(longitude)));
		carMarker.setIcon(carIcon);

		// 移动地图
		moveMapTo(latitude, longitude);

		// Each call recentres and then zooms in one more level from the current zoom.
		if (map != null)
			map.moveCamera(CameraUpdateFactory.zoomIn());
	}

	// 增加车辆标记
	public final void addCarMarker(String title, String longitude, String latitude,
			String heading, String time, String speed) {
		BitmapDescriptor carIcon = null;

		// Same heading-to-icon choice and two-place speed rounding as updateCarMarker.
		switch (calculateCarIcon(Integer.parseInt(heading))) {
		case 0:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_0);
			break;
		case 1:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_1);
			break;
		case 2:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_2);
			break;
		case 3:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_3);
			break;
		case 4:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_4);
			break;
		case 5:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_5);
			break;
		case 6:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_6);
			break;
		case 7:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_7);
			break;
		case 8:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_8);
			break;
		default:
			carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_0);
			break;
		}

		String speedText = Float.toString(Float.parseFloat(speed));
		BigDecimal speedValue = new BigDecimal(speedText);
		BigDecimal rounded = speedValue.setScale(2, BigDecimal.ROUND_HALF_UP);
		float roundedSpeed = rounded.floatValue();

		// With no map, no marker is created and carMarker keeps its previous value.
		if (map != null) {
			carMarker = map
					.addMarker(new MarkerOptions()
							.position(new LatLng(Float.parseFloat(latitude), Float
									.parseFloat(longitude)))
							.title(title)
							.snippet(this.getString(R.string.time) + ":" + time + " "
									+ this.getString(R.string.speed) + ":" + roundedSpeed)
							.icon(carIcon));

			// 移动地图
			moveMapTo(latitude, longitude);
			map.moveCamera(CameraUpdateFactory.zoomIn());
		}
	}
}
