/*
 * Turns an address string into an FrLocation off the main thread. doInBackground geocodes
 * params[0] through GoogleLocationUtils and converts the match with getWebLocation; onPostExecute
 * then hands a non-null result to the listener set with setListenner.
 */
package com.norvetra.rider.sdk.location.google

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.norvetra.rider.sdk.location.core.FrLocation

/**
 * 给一个地址，逆向解码
 */
class InverseGeoCodeTask( context: Context) :
    AsyncTask<String, Void?, FrLocation?>() {
    var TAG = InverseGeoCodeTask::class.java.simpleName
    /**
     * Holds the application context, so the task does not keep the caller's Activity alive.
     */
    internal var mContext: Context = context.applicationContext
    private var mListenner: InverseLocationResult? = null
    fun setListenner(listenner: InverseLocationResult) {
        mListenner = listenner
    }

    override fun doInBackground(vararg params: String): FrLocation? {
        val address = params[0]
        try {
            val location = GoogleLocationUtils.getGeocode2Location(address, mContext)
            // When nothing matches, the toast is posted to the main looper because this method
            // runs on a worker thread, and the task yields null.
            return if (location != null) {
                GoogleLocationUtils.getWebLocation(location)
            } else {
                // Toast 只能在主线程显示
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(mContext, "找不到该地址", Toast.LENGTH_LONG).show()
                }
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onPostExecute(location: FrLocation?) {
        // Null results, from no match or a caught exception, are dropped, as are results when no
        // listener was set before completion.
        if (location != null) {
            if (mListenner != null) mListenner!!.success(location)
        }
    }

    interface InverseLocationResult {
        fun success(ssLocation: FrLocation)
    }
}
