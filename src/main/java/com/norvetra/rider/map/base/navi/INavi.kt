/*
 * Map resource base whose subclasses start navigation from a start to an end through a list of
 * pass points, and stop it.
 */
package com.norvetra.rider.map.base.navi

import com.norvetra.rider.map.base.map.MapResource
import com.norvetra.rider.sdk.location.core.FrLocation

/**
 * 导航接口
 */
abstract class INavi<T> : MapResource<T>() {
    abstract fun startNavi(fiveStart: FrLocation, fiveEnd: FrLocation, fivePassList: List<FrLocation>)

    abstract fun stopNavi()
}
