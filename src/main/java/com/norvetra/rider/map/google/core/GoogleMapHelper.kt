/*
 * Supplies the Google Maps version of each map component to MapHelper through its create
 * overrides. The overlay, navigation, route search and control each get a Google-specific class,
 * while smoothing gets none.
 */
package com.norvetra.rider.map.google.core

import android.content.Context
import com.norvetra.rider.map.base.map.IRouteSearch
import com.norvetra.rider.map.base.map.MapHelper
import com.norvetra.rider.map.base.map.control.IControl
import com.norvetra.rider.map.base.map.overlay.IOverLay
import com.norvetra.rider.map.base.map.smooth.ISmooth
import com.norvetra.rider.map.base.navi.INavi
import com.google.android.gms.maps.GoogleMap

/**
 * 类功能：谷歌地图配置<br></br>
 */
internal class GoogleMapHelper(googleMap: GoogleMap, context: Context) : MapHelper<GoogleMap>(googleMap, context) {
    override fun createOverLay(googleMap: GoogleMap?, context: Context): IOverLay<*> = GoogleMapOverLay(googleMap, context)

    /**
     * Navigation is built from the context alone, and the map argument is ignored.
     */
    override fun createNavi(googleMap: GoogleMap?, context: Context): INavi<*> = GoogleMapNavi(context)

    /**
     * Route search and control need a non-null map and throw without one; the overlay accepts
     * null.
     */
    override fun createRouteSearch(googleMap: GoogleMap?, context: Context): IRouteSearch = GoogleRouteSearch(context, googleMap!!)

    override fun createControl(googleMap: GoogleMap?, context: Context): IControl<*> {
        return GoogleMapControl(googleMap!!, context)
    }

    override fun createSmooth(googleMap: GoogleMap?, context: Context): ISmooth<*>? = null
}
