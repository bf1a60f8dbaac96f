package com.norvetra.rider.sdk.common.imageload.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.norvetra.rider.sdk.common.imageload.IImageLoad
import com.norvetra.rider.sdk.common.imageload.IImageLoadConfig

/**
 * IImageLoad backed by Glide. Cache calls are ignored until init has given it a context.
 */
class GlideClient : IImageLoad {

    private var context: Context? = null

    override fun init(context: Context, config: IImageLoadConfig?) {
        this.context = context.applicationContext
    }

    override fun load(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).into(imageView)
    }

    /** Callers may be on the OSS download thread (courier avatars); Glide loads on the view's thread. */
    override fun showImageViewToCircle(url: String, imageView: ImageView, placeholder: Drawable) {
        imageView.post {
            Glide.with(imageView).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView)
        }
    }

    override fun clearAllMemoryCaches() {
        context?.let { Glide.get(it).clearMemory() }
    }

    override fun onLowMemory() {
        context?.let { Glide.get(it).onLowMemory() }
    }

    override fun onTrimMemory(level: Int) {
        context?.let { Glide.get(it).onTrimMemory(level) }
    }
}
