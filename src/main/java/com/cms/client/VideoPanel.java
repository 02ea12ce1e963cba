/*
 * The container that VideoGroup adds its windows to. Besides holding them, it records the layout
 * mode last applied and steps the group's selection for page turns: prepareNext and
 * preparePrevious change the group's selectedIndex and lay out again with the current layoutType.
 */
package com.cms.client;

import android.widget.RelativeLayout;

/**
 * Holds the 16 windows of a VideoGroup. layoutType is the layout last applied: 0 the grid, 1 the
 * selected window alone.
 */
final class VideoPanel extends RelativeLayout {
	public int layoutType = 0;

	final VideoGroup group;

	VideoPanel(VideoGroup group) {
		super(group.context);
		this.group = group;
	}

	/**
	 * Shows the window of the next slot alone (after the last comes the first), before the second
	 * half of the turn brings it in.
	 */
	public final void prepareNext() {
		group.selectedIndex = (group.selectedIndex + 1) % group.splitCount;
		group.applyLayout(layoutType);
	}

	public final void preparePrevious() {
		// Adding splitCount before the modulo keeps the result non-negative: slot 0 of 9 goes to
		// 8.
		group.selectedIndex = (group.selectedIndex + group.splitCount - 1) % group.splitCount;
		group.applyLayout(layoutType);
	}
}
