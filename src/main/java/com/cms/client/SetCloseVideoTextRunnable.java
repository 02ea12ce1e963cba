/*
 * Sets the live view's info text to the closevideo string, packaged as a Runnable so the update
 * can be scheduled rather than made in place.
 */
package com.cms.client;

import com.intelbras.client.R;

final class SetCloseVideoTextRunnable implements Runnable {

    SetCloseVideoTextRunnable(LiveViewActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.infoText.setText(owner.context.getString(R.string.closevideo));
    }

    final LiveViewActivity owner;
}
