package com.cms.client;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

final class ImageSelectListener implements AdapterView.OnItemClickListener {

    ImageSelectListener(ImageViewer imageViewer) {
        super();
        this.viewer = imageViewer;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View arg1, int i, long arg3)
    {
        viewer.switcher.setImageDrawable(
                new BitmapDrawable(
                        ImageViewer.imageCache.loadBitmap(i)));
    }

    final ImageViewer viewer;
}
