/*
 * Lays out up to 16 video windows inside a VideoPanel and turns touches into selection, swapping,
 * zoom, pan and page turns. init must run once first: it creates the windows, panel, gesture
 * detector and arrow listeners, and publishes this instance for the static row moves. applyLayout
 * places every window from channelIds (slot to window), selectedIndex, splitCount and the mode.
 * setSplitScreen, changeLayout, the drag drop and VideoPanel's page steps change that state and
 * then lay out again. The activity mirrors the PTZ state through ptzActive and setPtzState.
 */
package com.cms.client;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.intelbras.client.R;
import com.symetia.net.DvrNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The live view's video windows: a square grid of 4, 9 or 16 windows (layoutType 0), or in PTZ
 * mode the selected window alone with the four arrows (layoutType 1, viewMode 1). Touches go to a
 * GestureDetector with VideoGestureListener; besides, a long press then a drag swaps two windows,
 * two fingers zoom the selected window and one finger pans it once zoomed.
 */
public class VideoGroup extends RelativeLayout {
	// The row flings of VideoGestureListener are static, so they reach the group through this.
	private static VideoGroup current;

	/**
	 * Must be set before any layout, because applyLayout and changeLayout call into it.
	 */
	public LiveViewActivity activity;
	public Context context;
	public LinearLayout controlBar;
	public Timer timer;
	public HideControlsTask hideTask;
	public VideoPanel panel;
	// windows[i] always shows stream channel i; label CH<i+1>
	public VideoView[] windows = new VideoView[16];
	// window slot -> index into windows; a drag and drop swaps two entries
	public List<Integer> channelIds = new ArrayList<Integer>();
	/**
	 * A slot, not a window index; setSplitScreen keeps it below splitCount.
	 */
	public int selectedIndex = 0;
	/**
	 * This class reads sourceIndex and sourceParams and clears longPressActive, but never sets
	 * them to start a drag; onTouchEvent uses them while the drag lasts.
	 */
	public int sourceIndex = 0;
	public RelativeLayout.LayoutParams sourceParams;
	public boolean longPressActive = false;
	// 0 the grid, 1 the selected window alone
	public int viewMode = 0;
	/**
	 * Follows viewMode: it is true exactly when changeLayout has chosen mode 1.
	 */
	public boolean ptzEnabled = false;
	// 0 not zoomed, 1 two fingers pinching, 2 zoomed (one finger pans)
	public int zoomState = 0;
	/**
	 * The DvrNet that the last setPtzControl call passed in.
	 */
	public DvrNet ptzController;

	/**
	 * Package-private so VideoPanel can wrap page turns at it; it must be a perfect square, since
	 * its root is the grid side.
	 */
	int splitCount = 4;
	private View[] arrows;
	private GestureDetector detector;
	/**
	 * lastPoint is the previous event's position, used to pan by each step of the finger;
	 * lastDistance is the finger spread at the previous pinch event.
	 */
	private PointF lastPoint = new PointF();
	private PointF dragStart = new PointF();
	private float lastDistance;

	public VideoGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void setActivity(LiveViewActivity activity) {
		this.activity = activity;
	}

	public final void setControlLayout(LinearLayout layout) {
		this.controlBar = layout;
	}

	/**
	 * Puts the 16 windows behind the progress bar and the arrows of the layout, and gives the arrows
	 * their PtzClickListener.
	 */
	public final void init() {
		// The group initialized last is the one that nextRow and previousRow move.
		current = this;
		// A daemon timer, so a pending hide never keeps the process alive.
		timer = new Timer(true);
		detector = new GestureDetector(context, new VideoGestureListener(this));
		panel = new VideoPanel(this);
		addView(panel, 0, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		for (int i = 0; i < windows.length; i++) {
			windows[i] = new VideoView(context, i + 1);
			panel.addView(windows[i]);
			// channelIds starts as the identity, so slot i shows window i.
			channelIds.add(i);
		}
		arrows = new View[] { findViewById(R.id.ptz_control_left), findViewById(R.id.ptz_control_right),
				findViewById(R.id.ptz_control_up), findViewById(R.id.ptz_control_down) };
		PtzClickListener listener = new PtzClickListener(this);
		for (int i = 0; i < arrows.length; i++) {
			arrows[i].setOnClickListener(listener);
		}
	}

	/**
	 * count is 4, 9 or 16. A new count puts the windows back in order, so no slot keeps a window
	 * swapped in from the last split. A selection outside the new grid goes back to the first
	 * window. Runs on the UI thread.
	 */
	public final void setSplitScreen(int count) {
		// Calling again with the current count keeps the swaps made by drag and drop.
		if (count != splitCount) {
			for (int slot = 0; slot < windows.length; slot++) {
				channelIds.set(slot, slot);
			}
		}
		splitCount = count;
		// For example, slot 12 selected in a 16-grid becomes slot 0 when the grid changes to 9.
		if (selectedIndex >= count) {
			selectedIndex = 0;
		}
		// The current mode is kept, so in mode 1 only the reset of the selection shows until the
		// grid returns.
		applyLayout(viewMode);
	}

	/**
	 * visibility is the arrows': 0 (VISIBLE) shows the selected window alone with the arrows, 8
	 * (GONE) goes back to the grid. Answers whether the mode changed. stopPlay() calls this from an
	 * executor thread, so the views change later, on the UI thread.
	 */
	public final boolean changeLayout(int visibility) {
		// Any value other than VISIBLE, not only GONE, means the grid.
		int mode = (visibility == View.VISIBLE) ? 1 : 0;
		if (mode == viewMode) {
			return false;
		}
		viewMode = mode;
		// ptzEnabled follows the mode, so leaving the single view by any route also ends PTZ.
		ptzEnabled = (mode == 1);
		// A double tap leaves PTZ mode too, so the activity's flag follows here.
		activity.ptzActive = ptzEnabled;
		// post queues the layout on this view's UI thread, so a call from another thread changes
		// only the fields right away.
		post(new DeferredLayoutRunnable(this));
		return true;
	}

	/**
	 * PTZ mode, only on a live session: the selected window alone, its arrows sending commands
	 * through dvrNet. The second argument is not used. Answers whether the mode changed.
	 */
	public final boolean setPtzControl(boolean enable, int channel, DvrNet dvrNet) {
		// Turning PTZ on is refused while the activity is not playing; turning it off always goes
		// through.
		if (enable && !activity.playing) {
			return false;
		}
		// The controller is stored even when the mode does not change or PTZ is being turned off.
		ptzController = dvrNet;
		return changeLayout(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Places the windows for mode 0 (the grid, cells sized from this view) or 1 (the selected window
	 * alone), shows the arrows in PTZ mode and marks the selected window. Runs on the UI thread.
	 */
	public final void applyLayout(int mode) {
		// side is the length of a grid row: 4 gives 2, 9 gives 3 and 16 gives 4.
		int side = (int) Math.sqrt(splitCount);
		// Integer division: a 1080x720 view with 9 windows gives 360x240 cells, and a view not yet
		// sized gives 0x0 cells until onSizeChanged lays out again.
		int cellWidth = getWidth() / side;
		int cellHeight = getHeight() / side;
		panel.layoutType = mode;
		for (int slot = 0; slot < windows.length; slot++) {
			// Windows are placed by slot through channelIds, so a swapped window takes its new
			// slot's cell.
			VideoView window = windows[channelIds.get(slot)];
			window.setHighlighted(slot == selectedIndex);
			RelativeLayout.LayoutParams params;
			if (mode == 0 && slot < splitCount) {
				params = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
				// Slots fill the grid row by row: slot 5 of a 9-grid is column 2, row 1, at
				// margins (720, 240) with the cells above.
				params.leftMargin = slot % side * cellWidth;
				params.topMargin = slot / side * cellHeight;
			} else if (mode == 1 && slot == selectedIndex) {
				params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			} else {
				// Slots at or beyond splitCount, and every unselected slot in mode 1, are hidden
				// but keep their old params.
				window.setVisibility(View.GONE);
				continue;
			}
			window.setLayoutParams(params);
			window.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < arrows.length; i++) {
			// The arrows show only in mode 1 with ptzEnabled set.
			arrows[i].setVisibility((ptzEnabled && mode == 1) ? View.VISIBLE : View.GONE);
		}
		// The activity is told the PTZ state on every layout, not only when it changes.
		activity.setPtzState(ptzEnabled);
	}

	/**
	 * Clears every window's picture. Safe off the UI thread.
	 */
	public final void resetViews() {
		for (int i = 0; i < windows.length; i++) {
			windows[i].release();
		}
	}

	/**
	 * The channels (indexes into the activity's streams) of the windows shown, in slot order.
	 */
	public final List getSelectedChannels() {
		List channels = new ArrayList();
		// Only slots below splitCount count, and in the single view only the selected one. For
		// example, a 4-grid with slots 0 and 2 swapped gives [2, 1, 0, 3].
		for (int slot = 0; slot < splitCount; slot++) {
			if (panel.layoutType == 0 || slot == selectedIndex) {
				channels.add(channelIds.get(slot));
			}
		}
		return channels;
	}

	/**
	 * The window of stream channel channel, or null for a channel outside 0..15. A hidden window
	 * keeps its frame for when it is shown.
	 */
	public final VideoView getVideoView(int channel) {
		// Indexed by window, not by slot: channel 3 always gets windows[3], wherever that window
		// is placed.
		if (channel < 0 || channel >= windows.length) {
			return null;
		}
		return windows[channel];
	}

	/**
	 * Selects the window slot under point (in the single view, the one shown) and answers it.
	 */
	public final int indexAt(PointF point) {
		if (panel.layoutType == 0) {
			int side = (int) Math.sqrt(splitCount);
			// Column and row are clamped to the grid, so a point on the edge or outside still
			// selects a cell; for example, x = 700 of 1080 in a 9-grid gives column 1.
			int column = Math.max(0, Math.min(side - 1, (int) (point.x * side / getWidth())));
			int row = Math.max(0, Math.min(side - 1, (int) (point.y * side / getHeight())));
			// The selection moves only in the grid; in the single view the slot shown stays
			// selected.
			select(row * side + column);
		}
		return selectedIndex;
	}

	public final void resetZoom() {
		// Clearing zoomState lets page turns run again and stops one-finger moves from panning.
		zoomState = 0;
		for (int i = 0; i < windows.length; i++) {
			windows[i].resetZoom();
			// zoomBy(1) clears the pan and redraws
			windows[i].zoomBy(1.0f);
		}
	}

	/**
	 * In the single view, turns to the next window; the grid shows all its windows already.
	 */
	public final void nextPage() {
		// A forward turn rotates by -90 degrees with direction 1; previousPage uses 90 and -1.
		turn(-90.0f, 1);
	}

	public final void previousPage() {
		turn(90.0f, -1);
	}

	/**
	 * Moves the selection one row down the grid, if there is one.
	 */
	public static void nextRow() {
		if (current != null) {
			current.moveRows(1);
		}
	}

	public static void previousRow() {
		if (current != null) {
			current.moveRows(-1);
		}
	}

	/**
	 * Lifts the window of sourceIndex above the others; moves then carry it from sourceParams.
	 */
	public final void startDrag(MotionEvent e) {
		// Every later move of the drag is measured from this point.
		dragStart.set(e.getX(), e.getY());
		// Going through channelIds lifts whichever window is currently in sourceIndex's slot.
		windows[channelIds.get(sourceIndex)].bringToFront();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The cells are sized from this view, so the grid is laid out again once the size is known.
		post(new DeferredLayoutRunnable(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so taps, flings and long presses reach
		// VideoGestureListener as well as the handling below.
		detector.onTouchEvent(event);
		// The selected window is looked up through its slot before this event changes anything.
		VideoView selected = windows[channelIds.get(selectedIndex)];
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger starts a pinch unless a drag is under way; lastDistance is the
			// spread at that moment.
			if (!longPressActive) {
				zoomState = 1;
				lastDistance = distance(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting a finger after a pinch leaves the window zoomed, and later one-finger moves
			// pan it.
			if (zoomState == 1) {
				zoomState = 2;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (longPressActive) {
				// Each move starts from a copy of sourceParams, so the offset is the total since
				// startDrag rather than a sum of steps.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sourceParams);
				params.leftMargin += (int) (event.getX() - dragStart.x);
				params.topMargin += (int) (event.getY() - dragStart.y);
				windows[channelIds.get(sourceIndex)].setLayoutParams(params);
			} else if (zoomState == 1 && event.getPointerCount() > 1) {
				float distance = distance(event);
				// The zoom is the ratio of the spreads between two events: going from 200 to 220
				// pixels zooms by 1.1. The check keeps a spread of 0 from being used as a divisor.
				if (lastDistance > 0) {
					selected.zoomBy(distance / lastDistance);
				}
				lastDistance = distance;
			} else if (zoomState == 2) {
				// Pans by the finger's step since the last event, with the sign reversed: a finger
				// moving right by 10 passes -10 in x.
				selected.panBy(lastPoint.x - event.getX(), lastPoint.y - event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			// Dropping the dragged window on another swaps their channels.
			if (longPressActive) {
				longPressActive = false;
				// indexAt also selects the slot the window is dropped on.
				int target = indexAt(new PointF(event.getX(), event.getY()));
				// List.set returns the old value, so this one line swaps: the target gets the
				// source's window and the source gets the target's.
				channelIds.set(sourceIndex, channelIds.set(target, channelIds.get(sourceIndex)));
				applyLayout(viewMode);
			}
			break;
		default:
			break;
		}
		// Recorded after every event, including downs, so the first move of a pan steps from where
		// the finger went down.
		lastPoint.set(event.getX(), event.getY());
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	private void select(int slot) {
		// The old window loses its highlight before the new one gets it, so exactly one window is
		// highlighted.
		windows[channelIds.get(selectedIndex)].setHighlighted(false);
		selectedIndex = slot;
		windows[channelIds.get(selectedIndex)].setHighlighted(true);
	}

	private void moveRows(int rows) {
		// One row is side slots: in a 16-grid, slot 6 moves down to 10, and a move past the first
		// or last row is ignored.
		int slot = selectedIndex + rows * (int) Math.sqrt(splitCount);
		if (panel.layoutType == 0 && slot >= 0 && slot < splitCount) {
			select(slot);
		}
	}

	// The first half of a turn; RotationAnimationListener starts the second (RotateRunnable).
	private void turn(float degrees, int direction) {
		// Turns run only in the single view, and not while the window is zoomed or being pinched.
		if (panel.layoutType != 1 || zoomState != 0) {
			return;
		}
		// The rotation turns around the center of this view.
		Rotate3dAnimation rotation = new Rotate3dAnimation(0.0f, degrees, getWidth() / 2.0f, getHeight() / 2.0f, true);
		rotation.setDuration(300L);
		rotation.setFillAfter(true);
		rotation.setAnimationListener(new RotationAnimationListener(this, direction));
		panel.startAnimation(rotation);
	}

	private static float distance(MotionEvent event) {
		// The distance between the first two pointers; both callers reach this only when at least
		// two pointers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
