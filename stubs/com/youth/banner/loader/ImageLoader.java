/*
 * Stand-in for the banner library's image loader (com.youth.banner 1.4.x, not served by the registry): the app
 * subclasses it to draw one banner picture into an ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
