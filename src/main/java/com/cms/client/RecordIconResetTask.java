/*
 * Runnable that sets the live-view record button back to record_unuse, the icon also used when
 * recording stops.
 */
package com.cms.client;

import com.intelbras.client.R;

final class RecordIconResetTask implements Runnable {
	RecordIconResetTask(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.recordButton.setImageResource(R.drawable.record_unuse);
	}

	final LiveViewActivity activity;
}
