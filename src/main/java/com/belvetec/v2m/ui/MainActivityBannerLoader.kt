/*
 * Loads each banner image through Glide, passing the given path object unchanged into the target
 * view.
 */
package com.belvetec.v2m.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

class MainActivityBannerLoader: ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView?) {
        val appContext = context.applicationContext
        // Glide with the application context ties the load to the app rather than the calling
        // screen; a null imageView throws at the !! below.
        val requestManager = Glide.with(appContext)
        // 以Drawable形式加载path指向的图片
        val requestBuilder = requestManager.load(path)
        requestBuilder.into(imageView!!)
    }

}
