/*
 * Singleton facade over GoogleLocationManager's instance that forwards listener registration and
 * location requests to it. Its own internal listener moves results that arrive off the main thread
 * onto a main-looper Handler, then logs the address. That listener is registered only when a
 * message with what 0 reaches mHandler.
 */
package com.norvetra.rider.sdk.location.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.norvetra.rider.sdk.location.google.GoogleLocationManager

class FrLocationManager constructor(
    context: Context
) : ILocationManager {

    // 接收定位结果，非主线程时切换到主线程处理
    private var onLocationListener = object : LocationListener {
        override fun onReceiveLocation(location: FrLocation) {
            try {
                // Compares thread identity: from a worker thread afterReceiveLocation is posted to
                // the main looper, while on the main thread it runs at once.
                if (Thread.currentThread() != Looper.getMainLooper().thread) {
                    mHandler.post { afterReceiveLocation(location) }
                } else {
                    afterReceiveLocation(location)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    private var abstractLocationManager: AbstractLocationManager? = null

    init {
        initManager(context.applicationContext)
    }
    /**
     * Only the first call assigns the delegate; later calls keep it whatever context they pass.
     */
    fun initManager(context: Context) {
        if (abstractLocationManager == null) {

            abstractLocationManager = GoogleLocationManager.getInstance(context.applicationContext)
        }
    }

    private fun afterReceiveLocation(location: FrLocation) {
        Log.d(TAG, "location=${location.addr}")
    }

    override fun addListener(listener: LocationListener) {
        abstractLocationManager!!.addListener(listener)
    }

    override fun removeListener(listener: LocationListener) {
        abstractLocationManager!!.removeListener(listener)
    }

    internal var mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Message what 0 registers the internal listener with the delegate; any other what
                // value is ignored.
                0 -> addListener(onLocationListener)
            }
        }
    }

    override fun requestLocation(context: Context) {
        abstractLocationManager!!.requestLocation(context)
    }

    companion object {
        private val TAG = FrLocationManager::class.java.simpleName

        private var instance: FrLocationManager? = null
        /**
         * Locking on TAG makes the first caller build the single instance; contexts passed by
         * later callers are ignored.
         */
        fun newInstance(context: Context): FrLocationManager {
            synchronized(TAG) {
                if (instance == null) {
                    instance = FrLocationManager(context)
               }
            }
            return instance!!
        }
    }
}
