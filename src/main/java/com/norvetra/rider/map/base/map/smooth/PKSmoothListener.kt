/*
 * Callbacks for smoothing progress: move reports distance, location and index per step, then
 * smoothFinish.
 */
package com.norvetra.rider.map.base.map.smooth

import android.location.Location

interface PKSmoothListener {

    /**
     * 开始移动
     */
    fun move(distance: Double, location: Location, index: Int)

    /**
     * 结束移动
     */
    fun smoothFinish()
}
