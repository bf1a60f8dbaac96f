package com.norvetra.rider.sdk.common.imageload

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * One shared instance that passes every call on to the loader set with setiImageLoad. Calls made
 * before a loader is set do nothing.
 */
class ImageLoadManager private constructor() {

    private var iImageLoad: IImageLoad? = null

    private object Singleton {
        internal val instance = ImageLoadManager()
    }

    companion object {
        fun newInstance(): ImageLoadManager {
            return Singleton.instance
        }
    }

    fun setiImageLoad(imageLoad: IImageLoad) {
        iImageLoad = imageLoad
    }

    fun init(context: Context, config: IImageLoadConfig?) {
        iImageLoad?.init(context, config)
    }

    /**
     * url is a web address or a local file path.
     */
    fun load(imageView: ImageView, url: String) {
        iImageLoad?.load(imageView, url)
    }

    fun showImageViewToCircle(url: String, imageView: ImageView, placeholder: Drawable) {
        iImageLoad?.showImageViewToCircle(url, imageView, placeholder)
    }

    fun clearAllMemoryCaches() {
        iImageLoad?.clearAllMemoryCaches()
    }

    fun onLowMemory() {
        iImageLoad?.onLowMemory()
    }

    fun onTrimMemory(level: Int) {
        iImageLoad?.onTrimMemory(level)
    }
}
