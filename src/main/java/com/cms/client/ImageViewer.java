/*
 * Screenshot preview panel. init refreshes a file cache and then wires an image switcher with fade
 * animations and a gallery whose adapter and click listener are built around this view. The cache
 * is held in a static field, so every instance shares it. setThumbnailMode and refresh update
 * state and then tell the gallery's adapter to redraw. Both rely on init having run, since they
 * use fields it sets.
 */
package com.cms.client;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cms.media.ImageCache;
import com.intelbras.client.R;

/**
 * 截图预览展示
 *
 */
public class ImageViewer extends LinearLayout {

    private static final String TAG = ImageView.class.getSimpleName();
    
    boolean thumbnailMode;
    
    PlaybackImageAdapter galleryAdapter;

    private Gallery gallery;

    ImageSwitcher switcher;

    static ImageCache imageCache = new ImageCache();
    
    Context context;

    public ImageViewer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 初始化截图预览
     */
    public final void init() {
        // Refreshed before the adapter is built, so the gallery starts from the current file list.
        imageCache.refresh();
        // Children are looked up by id, so init must run after the child views exist inside this
        // layout.
        switcher = (ImageSwitcher) findViewById(R.id.imageviewer_switcher);
        gallery = (Gallery) findViewById(R.id.imageviewer_gallery);
        switcher.setFactory(new ImageViewFactory(this));
        switcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        switcher.setOutAnimation(AnimationUtils.loadAnimation( getContext(),
            android.R.anim.fade_out));
        galleryAdapter = new PlaybackImageAdapter(this, getContext());
        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemClickListener(new ImageSelectListener(this));
    }

    /**
     * Set thumbnail mode and refresh the gallery.
     */
    public final void setThumbnailMode(final boolean on) {
        this.thumbnailMode = on;
        galleryAdapter.notifyDataSetChanged();
    }

    public final void refresh() {
        imageCache.refresh();
        ((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
    }
}
