/*
 * Stand-in for the banner library's carousel view (com.youth.banner 1.4.x, not served by the registry): it shows
 * its images one at a time through the app's ImageLoader and tells the app's OnBannerListener of a tap.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private final List<Object> images = new ArrayList<>();

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setImages(List<?> list) {
        images.clear();
        images.addAll(list);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the first image; a tap on it is a tap on position 0. */
    public Banner start() {
        removeAllViews();
        ImageView imageView = imageLoader.createImageView(getContext());
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (listener != null) {
            imageView.setOnClickListener(v -> listener.OnBannerClick(0));
        }
        // Only the first image shows; the library's start() pages through every image on its own.
        if (!images.isEmpty()) {
            imageLoader.displayImage(getContext(), images.get(0), imageView);
        }
        return this;
    }
}
