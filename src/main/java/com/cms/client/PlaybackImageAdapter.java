/*
 * Gallery adapter backed by ImageViewer's shared static image cache: the row count is the cache's
 * count, and a row's position is its cache index. Each getView call inflates a new playback_image
 * layout and shows the bitmap in it. It also wires a delete button that carries its position in
 * its tag for ImageDeleteListener.
 */
package com.cms.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.intelbras.client.R;

public final class PlaybackImageAdapter extends BaseAdapter {

    public PlaybackImageAdapter(ImageViewer viewer, Context context) {
        super();
        this.viewer = viewer;
        this.context = context;
    }

    @Override
    public final int getCount()
    {
        return ImageViewer.imageCache.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup)
    {
        // The passed-in view is never reused. A fresh layout is inflated on every call, and the
        // bitmap is reloaded from the cache each time.
        Bitmap bitMap = ImageViewer.imageCache.loadBitmap(position);
        RelativeLayout relativeLayout = (RelativeLayout)ImageViewer.inflate(viewer.getContext(), R.layout.playback_image, null);
        ImageView imageView = (ImageView)relativeLayout.findViewById(R.id.capture_image);
        imageView.setImageBitmap(bitMap);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        Button imageDelete = (Button)relativeLayout.findViewById(R.id.captureImageDelete_btn);
        imageDelete.setTag(Integer.valueOf(position));
        imageDelete.setOnClickListener(new ImageDeleteListener(this,imageDelete));
        // When a bitmap exists, the delete button shows only in thumbnail mode. A position whose
        // bitmap is null hides both the whole row and its button.
        if(bitMap != null)
            if(viewer.thumbnailMode)
            {
                imageDelete.setVisibility(View.VISIBLE);
            } else
            {
                imageDelete.setVisibility(View.GONE);
            }
        else
        {
            relativeLayout.setVisibility(View.GONE);
            imageDelete.setVisibility(View.GONE);
        }

        return relativeLayout;
    }

    public Context context;
    final ImageViewer viewer;
}
