/*
 * Deletes the captured image whose index is stored in the button's tag, then refreshes the gallery
 * and clears the large image.
 */
package com.cms.client;

import android.view.View;
import android.widget.Button;

final class ImageDeleteListener implements View.OnClickListener {

    ImageDeleteListener(PlaybackImageAdapter adapter, Button button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // The tag is read at click time, so it must hold the Integer position set when the row was
        // bound.
        ImageViewer.imageCache.deleteImage(((Integer) button.getTag()).intValue());
        adapter.viewer.galleryAdapter.notifyDataSetChanged();
        adapter.viewer.switcher.setImageDrawable(null);
    }

    final PlaybackImageAdapter adapter;
    private final Button button;
}
