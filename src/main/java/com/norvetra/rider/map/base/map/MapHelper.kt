/*
 * Holds one map object and its Context and passes both to abstract factory methods that a map SDK
 * subclass implements. Overlay, control and route search are read through lazy properties, while
 * createNavi and createSmooth have no such property here, so nothing in this class keeps what they
 * return.
 */
package com.norvetra.rider.map.base.map

import android.content.Context
import com.norvetra.rider.map.base.map.control.IControl
import com.norvetra.rider.map.base.map.overlay.IOverLay
import com.norvetra.rider.map.base.map.smooth.ISmooth
import com.norvetra.rider.map.base.navi.INavi

/**
 * Builds the parts of one map through the SDK-specific factories. Each part is made on first use
 * and then kept.
 */
abstract class MapHelper<T>(private val map: T, private val context: Context) {

    /**
     * Kotlin's default lazy is synchronized, and if the factory throws, the next access tries
     * again.
     */
    private val overLayPart by lazy { createOverLay(map, context) }

    val control: IControl<*>? by lazy { createControl(map, context) }

    val routeSearch: IRouteSearch? by lazy { createRouteSearch(map, context) }

    /**
     * Exposes the private lazy overlay through a method; the first call is what runs
     * createOverLay.
     */
    fun getOverLay(): IOverLay<*>? = overLayPart

    abstract fun createOverLay(map: T?, context: Context): IOverLay<*>

    abstract fun createNavi(map: T?, context: Context): INavi<*>

    abstract fun createRouteSearch(map: T?, context: Context): IRouteSearch

    abstract fun createControl(map: T?, context: Context): IControl<*>

    abstract fun createSmooth(map: T?, context: Context): ISmooth<*>?
}
