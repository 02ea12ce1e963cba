/*
 * Puts the local playback controls back into their idle display. The play icon returns, the time
 * reads "00:00" and the speed label reads "1X".
 */
package com.cms.client;

import com.intelbras.client.R;

final class ResetPlaybackViewRunnable
    implements Runnable
{

    ResetPlaybackViewRunnable(LocalPlaybackActivity localplaybackactivity)
    {
        activity = localplaybackactivity;
    }

    public final void run()
    {
        activity.playButton.setImageResource(R.drawable.play);
        activity.timeText.setText("00:00");
        activity.speedText.setText("1X");
    }

    final LocalPlaybackActivity activity;
}
