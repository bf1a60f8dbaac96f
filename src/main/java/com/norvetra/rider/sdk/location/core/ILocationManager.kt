/*
 * Contract shared by the facade and concrete location sources: request a fix, and add or remove
 * listeners for results.
 */
package com.norvetra.rider.sdk.location.core

import android.content.Context

interface ILocationManager {
    /**
     * 发送定位请求
     *
     */
    fun requestLocation(context: Context)


    /**
     * 添加定位监听
     *
     * @param listener
     */
    fun addListener(listener: LocationListener)

    /**
     * 移除定位监听
     *
     * @param listener
     */
    fun removeListener(listener: LocationListener)

}
