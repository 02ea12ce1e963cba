package com.cms.client;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

final class ImageViewFactory implements ViewSwitcher.ViewFactory {

    ImageViewFactory(ImageViewer imageViewer) {
        super();
        this.viewer = imageViewer;
    }

    @Override
    public final View makeView()
    {
        ImageView imageView = new ImageView(viewer.context);
        imageView.setBackgroundColor(0);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(
                new FrameLayout.LayoutParams(
                        -1
                        ,-1));
        return imageView;
    }

    final ImageViewer viewer;
}
