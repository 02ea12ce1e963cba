/*
 * Supplies the views that the viewer's ViewSwitcher flips between: transparent image views that
 * fill the switcher. ViewSwitcher calls makeView for each child it needs, so every image it shows
 * gets these settings.
 */
package com.cms.client;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

final class ImageViewFactory implements ViewSwitcher.ViewFactory {

    ImageViewFactory(ImageViewer imageViewer) {
        this.viewer = imageViewer;
    }

    @Override
    public final View makeView()
    {
        ImageView imageView = new ImageView(viewer.context);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        // FIT_XY stretches the image to the view's exact size and does not keep its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT
                        ,FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    final ImageViewer viewer;
}
