package com.norvetra.rider.map.base.map.overlay

import android.content.Context
import android.view.View
import com.norvetra.rider.map.base.map.MapResource
import com.norvetra.rider.sdk.location.core.FrLocation

/**
 * @Name     : IOverLay.
 */
abstract class IOverLay<T> : MapResource<T>() {
    /**
     * 添加marker
     *
     * @param latLng 地理位置
     */
    abstract fun addMarker(latLng: FrLocation)

    /**
     * 添加marker
     *
     * @param latLng 地理位置
     * @param title  名字
     */
    abstract fun addMarker(latLng: FrLocation, title: String)

    /**
     * Adds a marker at latLng whose icon is the image resource imgId.
     */
    abstract fun addMarker(latLng: FrLocation, imgId: Int)

    /**
     * Adds a marker at latLng whose icon is taken from the given View.
     */
    abstract fun addMarker(latLng: FrLocation, view: View)

    /**
     * Like the View overload, but anchorX and anchorY choose which point of the view sits on
     * latLng, as fractions of its width and height; for example 0.5f and 1.0f put the bottom
     * centre on the location.
     */
    abstract fun addMarker(latLng: FrLocation, view: View, anchorX: Float, anchorY: Float)

    /**
     * 添加marker
     *
     * @param latLng 地理位置
     * @param title  名字
     */
    abstract fun addMarker(latLng: FrLocation, title: String, imgID: Int)

    /**
     * 添加marker
     *
     * @param latLng 地理位置
     * @param title  名字
     */
    abstract fun addMarker(
        latLng: FrLocation,
        title: String,
        imgID: Int,
        isInfoWindowShow: Boolean
    )

    /**
     * 添加marker
     *
     * @param latLng 地理位置
     * @param title  名字
     */
    abstract fun addMarker(
        latLng: FrLocation,
        title: String,
        imgID: Int,
        isInfoWindowShow: Boolean,
        snippet: String
    )

    /**
     * 添加marker
     *
     * @param latLng 地理位置
     * @param title  名字
     */
    abstract fun addMarker(latLng: FrLocation, title: String, isInfoWindowShow: Boolean)

    /**
     * 添加marker
     *
     * @param context           上下文
     * @param latLng            地理位置
     * @param imgID             图片
     * @param isInfoWindowShow 是否展示infoWindow
     */
    abstract fun addMarker(
        context: Context, latLng: FrLocation, title: String,
        imgID: Int, isInfoWindowShow: Boolean,
    )

    /**
     * 清除地图上所有跟地图相关的覆盖物
     */
    abstract fun clearAllMarker()


}
