/*
 * Holds the image and two text views of one playback menu row, so a recycled row can be refilled
 * without looking its views up again.
 */
package com.cms.client;

import android.widget.ImageView;
import android.widget.TextView;

public final class PlaybackItemViewHolder
{

    public PlaybackItemViewHolder(PlaybackActivity playbackactivity)
    {
        super();
        activity = playbackactivity;
    }

    public ImageView image;
    public TextView title;
    public TextView content;
    final PlaybackActivity activity;
}
