/*
 * Base for location sources: keeps a copy-on-write listener list and fans each location out to it
 * through broadCastLocation, while subclasses supply start, isStarted and requestLocation.
 */
package com.norvetra.rider.sdk.location.core

import java.util.concurrent.CopyOnWriteArrayList

abstract class AbstractLocationManager : ILocationManager {

    //接收监听定位的集合
    var locationListenerList: CopyOnWriteArrayList<LocationListener>? = CopyOnWriteArrayList()
        private set

    /**
     * Re-creates a null list and skips duplicates, so each listener is held once and gets each
     * location once.
     */
    override fun addListener(listener: LocationListener) {
        if (locationListenerList == null) {
            locationListenerList = CopyOnWriteArrayList()
        }
        if (!locationListenerList!!.contains(listener)) {
            locationListenerList!!.add(listener)
        }
    }

    override fun removeListener(listener: LocationListener) {
        if (locationListenerList == null || locationListenerList!!.isEmpty()) {
            return
        }

        locationListenerList!!.remove(listener)
    }

    /**
     * 广播位置信息
     *
     */
    fun broadCastLocation(location: FrLocation) {
        if (locationListenerList == null || locationListenerList!!.isEmpty()) {
            return
        }
        // The loop reads a snapshot of the copy-on-write list, so a listener may remove itself in
        // onReceiveLocation without disturbing the loop.
        for (listener in locationListenerList!!) {
            listener.onReceiveLocation(location)
        }
    }


    /**
     * 是否已经开始定位 true - 是，false - 否
     *
     */
    abstract fun isStarted(): Boolean


    /**
     * 开始定位
     *
     */
    abstract fun start()


    /**
     * 是否启用缓存定位（当前不做任何处理）
     *
     */
    fun disableCache(disableCache: Boolean) {}

}
