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

    public PlaybackImageAdapter(ImageViewer imageView, Context context) {
        super();
        this.viewer = imageView;
        this.context = context;
    }

    @Override
    public final int getCount()
    {
        return ImageViewer.imageCache.getCount();
    }

    @Override
    public final Object getItem(int arg0) {
        return null;
    }

    @Override
    public final long getItemId(int arg0) {
        return 0L;
    }

    @Override
    public final View getView(int positionView, View view, ViewGroup viewgroup)
    {
        Bitmap bitMap = ImageViewer.imageCache.loadBitmap(positionView);
        RelativeLayout relativeLayout = (RelativeLayout)ImageViewer.inflate(viewer.getContext(), R.layout.playback_image, null);
        ImageView imageView = (ImageView)relativeLayout.findViewById(R.id.capture_image);
        imageView.setImageBitmap(bitMap);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        Button imageDelete = (Button)relativeLayout.findViewById(R.id.captureImageDelete_btn);
        imageDelete.setTag(Integer.valueOf(positionView));
        imageDelete.setOnClickListener(new ImageDeleteListener(this,imageDelete));
        if(bitMap != null)
            if(viewer.thumbnailMode)
            {
                imageDelete.setVisibility(0);
            } else
            {
                imageDelete.setVisibility(8);
            }
        else
        {
            relativeLayout.setVisibility(8);
            imageDelete.setVisibility(8);
        }

        return relativeLayout;
    }

    public Context context;
    final ImageViewer viewer;
}
