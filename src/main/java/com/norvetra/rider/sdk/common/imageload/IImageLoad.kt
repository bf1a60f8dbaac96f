/*
 * Contract for a pluggable image loader: init once with a context, then load plain or
 * circle-cropped images, and free caches when memory runs low.
 */
package com.norvetra.rider.sdk.common.imageload

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * An image loader that ImageLoadManager hands every call to.
 */
interface IImageLoad {
    fun init(context: Context, config: IImageLoadConfig?)
    fun load(imageView: ImageView, url: String)
    fun showImageViewToCircle(url: String, imageView: ImageView, placeholder: Drawable)
    fun clearAllMemoryCaches()
    fun onLowMemory()
    fun onTrimMemory(level: Int)
}
