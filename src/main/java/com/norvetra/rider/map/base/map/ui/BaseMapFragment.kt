package com.norvetra.rider.map.base.map.ui

import android.content.Context
import androidx.fragment.app.Fragment
import com.norvetra.rider.map.base.map.MapHelper

/**
 * Fragment that shows a map of the SDK type T. Subclasses make the helper once their map is ready
 * and keep it in mMapHelper.
 */
abstract class BaseMapFragment<T> : Fragment() {

    protected var mMapHelper: MapHelper<*>? = null

    abstract fun createMapHelper(googleMap: T, context: Context): MapHelper<*>

    abstract fun addMyLocationMarker()
}
