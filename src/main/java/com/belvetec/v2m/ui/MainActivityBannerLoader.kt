package com.belvetec.v2m.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import j2.c_2
import j2.h_2
import r6.a_2

/**
 * Banner image loader; the load is issued against the application context rather than the
 * passed-in context.
 */
class MainActivityBannerLoader: a_2() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView?) {
        val appContext = context.applicationContext
        val requestManager = c_2.c(appContext).a(appContext)
        // 以Drawable形式加载path指向的图片
        val requestBuilder = h_2<Drawable>(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
        requestBuilder.n = path
        requestBuilder.o = true
        // A null imageView throws NullPointerException here, before any load starts.
        requestBuilder.b(imageView!!)
    }

}
