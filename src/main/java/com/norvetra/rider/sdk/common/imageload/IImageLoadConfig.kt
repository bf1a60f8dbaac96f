/*
 * Declares the option setters that an image-loading configuration must provide: placeholder,
 * thumbnail, error image, target size, scale or crop mode, and disk-cache settings. Every method
 * returns Unit, so each option is set with a separate call and calls cannot be chained.
 */
package com.norvetra.rider.sdk.common.imageload

import android.graphics.drawable.ColorDrawable

interface IImageLoadConfig {

    /**
     * 设置占位符
     *
     * @param placeId 图片id
     */
    fun placeholder(placeId: Int)
    fun placeholder(drawable: ColorDrawable)

    fun thumbnail(thumb: Float)
     fun error(errId: Int)
     fun override(width: Int, height: Int)
     fun fitCenter()
     fun centerCrop()
     fun circleCrop()

    /**
     * 设置缓存策略
     */
    fun setCacheStrategy()

    /**
     * 关闭磁盘缓存开关
     *
     * @param disable true:关闭 false:打开
     */
     fun closeDisCacheStrategy(disable: Boolean)
}
