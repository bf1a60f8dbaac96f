/*
 * Applies a fixed set of Google map UI settings once a map and its helper are handed over, and
 * passes route drawing on to the helper's route search. Callers reach one shared instance through
 * newInstance, so each init call replaces the context, map and helper for every later caller, and
 * init must run before builderRoute.
 */
package com.norvetra.rider.map.google

import android.content.Context
import com.norvetra.rider.map.base.bean.SearchRouteBean
import com.norvetra.rider.map.base.map.IBuilderMapView
import com.norvetra.rider.map.base.map.MapHelper
import com.google.android.gms.maps.GoogleMap

/**
 * 创建地图view的管理
 */
class BuilderMapManager : IBuilderMapView {
    private var context: Context? = null
    private var map: GoogleMap? = null
    private var mapHelper: MapHelper<*>? = null

    fun init(context: Context, map: GoogleMap, mapHelper: MapHelper<*>) {
        this.context = context
        this.map = map
        this.mapHelper = mapHelper
        this.builderMapView()
    }

    override fun builderMapView() {
        // Without a helper there is no control to configure, so the call applies nothing.
        val mapHelper = this.mapHelper ?: return
        with(mapHelper.control!!) {
            this.setCompassEnabled(true)
            this.setMyLocationButtonEnabled(false)
            this.setMyLocationEnabled(false)
            this.setZoomControlsEnabled(true)
            this.setZoomGesturesEnabled(true)
            // Caps zoom at 20 and sets the lower limit to 0.
            this.setMaxAndMinZoomLevel(20.0f, 00.0f)
            this.setMapToolbarEnabled(true)
            this.setIndoorEnable(true)

        }
    }

    override fun builderRoute(searchResult: SearchRouteBean) {
        // Throws if init has not yet supplied a helper, or if that helper has no route search.
        mapHelper!!
            .routeSearch!!
            .addPolyline(searchResult)
    }

    override fun navigation() {
    }

    companion object {
        fun newInstance() = Singleton.instance
    }

    private object Singleton {
        internal var instance = BuilderMapManager()
    }
}
