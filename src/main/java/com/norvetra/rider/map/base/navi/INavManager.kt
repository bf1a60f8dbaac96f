/*
 * Contract for handing a trip from start to end to an external navigation app, given a route type
 * and listener.
 */
package com.norvetra.rider.map.base.navi

import android.content.Context

import com.norvetra.rider.sdk.location.core.FrLocation

/**
 * 外部调用第三方导航的接口
 */
interface INavManager {
    fun startNav(context: Context, routeType: String, start: FrLocation, end: FrLocation, iNaviListener: INaviListener)
}
