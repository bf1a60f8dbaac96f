/*
 * Implements the map control interface for Google Maps. Each setting goes either to the map's
 * UiSettings, for on-screen controls and gestures, or to the GoogleMap itself, for layers, zoom
 * limits and map type. BuilderMapManager calls these setters once the map is ready.
 */
package com.norvetra.rider.map.google.core

import android.annotation.SuppressLint
import android.content.Context
import com.norvetra.rider.map.base.map.control.IControl
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings

/**
 * 类功能：谷歌地图页面控件<br></br>
 */
internal class GoogleMapControl(private val googleMap: GoogleMap, val context: Context) : IControl<GoogleMap>() {
    /**
     * Read once at construction; every UI setter below writes to this same object.
     */
    val uiSettings: UiSettings = googleMap.uiSettings


    /**
     * 是否支持缩放控件
     *
     * @param enabled
     */
    override fun setZoomControlsEnabled(enabled: Boolean) {
        uiSettings.isZoomControlsEnabled = enabled
    }

    /**
     * 是否支持指南针
     *
     * @param enabled
     */
    override fun setCompassEnabled(enabled: Boolean) {
        uiSettings.isCompassEnabled = enabled
    }

    /**
     * 是否支持层级控制器显示
     *
     * @param enabled
     */
    override fun setIndoorLevelPickerEnabled(enabled: Boolean) {
        uiSettings.isIndoorLevelPickerEnabled = enabled
    }

    /**
     * 是否支持定位控件启用
     *
     * @param enabled
     */
    override fun setMyLocationButtonEnabled(enabled: Boolean) {
        uiSettings.isMyLocationButtonEnabled = enabled
    }

    /**
     * 是否支持缩放手势
     *
     * @param enabled
     */
    override fun setZoomGesturesEnabled(enabled: Boolean) {
        uiSettings.isZoomGesturesEnabled = enabled
    }

    override fun setTiltGesturesEnabled(enabled: Boolean) {
        uiSettings.isTiltGesturesEnabled = enabled
    }

    override fun setMapToolbarEnabled(enabled: Boolean) {
        uiSettings.isMapToolbarEnabled = enabled
    }

    @SuppressLint("MissingPermission")
    override fun setMyLocationEnabled(enabled: Boolean) {
        // The lint check is suppressed here, so location permission must already be granted before
        // enabling; otherwise the map throws SecurityException.
        googleMap.isMyLocationEnabled = enabled
    }

    override fun setMapType() {
        // Takes no argument and always selects the normal map type.
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
    }

    override fun setIndoorEnable(enabled: Boolean) {
        googleMap.isIndoorEnabled = enabled
    }

    override fun setMaxAndMinZoomLevel(max: Float, min: Float) {
        googleMap.setMaxZoomPreference(max)
        googleMap.setMinZoomPreference(min)
    }

    override fun setTrafficEnabled(enabled: Boolean) {
        googleMap.isTrafficEnabled = enabled
    }

    override fun builderMapControl() {

    }

    fun setZoomLevel(level: Int) {
        // Animates from the current camera instead of jumping; for example, level 15 becomes zoom
        // 15.0f.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(level.toFloat()))
    }

    fun setZoomControlsEnabled() {
        // Unlike the overload above, this one always enables the zoom controls.
        uiSettings.isZoomControlsEnabled = true
    }


}
