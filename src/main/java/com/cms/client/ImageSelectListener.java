/*
 * Shows the tapped gallery image in the viewer's switcher, loading the bitmap from the shared
 * static image cache.
 */
package com.cms.client;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

final class ImageSelectListener implements AdapterView.OnItemClickListener {

    ImageSelectListener(ImageViewer imageViewer) {
        this.viewer = imageViewer;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // A new drawable is built on every tap. The cache index must equal the gallery position
        // for the right image to appear.
        viewer.switcher.setImageDrawable(
                new BitmapDrawable(
                        ImageViewer.imageCache.loadBitmap(position)));
    }

    final ImageViewer viewer;
}
