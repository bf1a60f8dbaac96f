/*
 * Callback interface whose one method, mapLoadSuccess, takes no arguments.
 */
package com.norvetra.rider.map.base.map

/**
 * 地图加载完成回调
 */
interface OnMapViewLoaded {

    fun mapLoadSuccess()
}
