package com.norvetra.rider.map.base.map.control

import com.norvetra.rider.map.base.map.MapResource

/**
 * @Name     : IControl.
 */
abstract class IControl<T> : MapResource<T>() {
    /**
     * 设置地图类型
     */
    abstract fun setMapType()

    /**
     * 设置最大的缩放层级
     *
     * @param max 最大
     * @param min 最小
     */
    abstract fun setMaxAndMinZoomLevel(max: Float, min: Float)

    /**
     * 设置地图工具栏
     *
     * @param enabled 是否展示
     */
    abstract fun setMapToolbarEnabled(enabled: Boolean)

    /**
     * 设置交通流量
     *
     * @param enabled 是否展示
     */

    abstract fun setTrafficEnabled(enabled: Boolean)

    /**
     * 设置是否显示定位按钮
     *
     * @param enabled 是否展示
     */
    abstract fun setMyLocationButtonEnabled(enabled: Boolean)


    /**
     * 设置指南针
     *
     * @param enabled 是否展示
     */
    abstract fun setCompassEnabled(enabled: Boolean)


    /**
     * Sets whether the user may zoom the map with touch gestures. This is a separate switch from
     * setZoomControlsEnabled, which covers the on-screen zoom bar, so locking zoom fully means
     * turning both off.
     */
    abstract fun setZoomGesturesEnabled(enabled: Boolean)


    /**
     * 设置倾斜
     *
     * @param enabled 是否展示
     */
    abstract fun setTiltGesturesEnabled(enabled: Boolean)


    /**
     * 设置缩放条
     *
     * @param enabled 是否展示
     */
    abstract fun setZoomControlsEnabled(enabled: Boolean)

    /**
     * 是否展开室内地图
     *
     * @param enabled 是否展开
     */
    abstract fun setIndoorEnable(enabled: Boolean)

    /**
     * 是否展示我的定位
     *
     * @param enabled 是否展示
     */
    abstract fun setMyLocationEnabled(enabled: Boolean)


    /**
     * 展示室内地图层级
     *
     * @param enabled 是否展示
     */
    abstract fun setIndoorLevelPickerEnabled(enabled: Boolean)

    /**
     * 构建地图配置
     */
    abstract fun builderMapControl()

}
