/*
 * Callback that receives each FrLocation a manager broadcasts.
 */
package com.norvetra.rider.sdk.location.core

/**
 * 接收定位监听
 */
interface LocationListener {
    fun onReceiveLocation(location: FrLocation)
}
