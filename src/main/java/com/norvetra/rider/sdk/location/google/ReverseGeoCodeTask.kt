/*
 * Runs a geocoder lookup for one fix off the main thread and hands the result to listener on the
 * main thread. listener must be set before execute, and only params[0] is read.
 */
package com.norvetra.rider.sdk.location.google

import android.content.Context
import android.location.Location
import android.os.AsyncTask

import com.norvetra.rider.sdk.location.core.FrLocation

/**
 * 给一个坐标，解码出地址. The result keeps the fix's own coordinates, speed and time; the address
 * fields stay empty when the geocoder finds nothing.
 */
class ReverseGeoCodeTask(context: Context) : AsyncTask<Location, Void?, FrLocation?>() {

    /**
     * Application context, so the blocking lookup does not hold on to a screen.
     */
    internal var mContext: Context = context.applicationContext
    var listener: LocationResult? = null

    override fun doInBackground(vararg params: Location): FrLocation? {
        val location = params[0]
        return try {
            val frLocation = FrLocation()
            GoogleLocationUtils.getAddress(mContext, location.latitude, location.longitude)
                ?.let { GoogleLocationUtils.fillAddress(frLocation, it) }
            // Set after fillAddress, so the status is true whether or not an address was found.
            frLocation.isLocationStatus = true
            frLocation.mLatitude = location.latitude
            frLocation.mLongitude = location.longitude
            frLocation.speed = location.speed
            frLocation.time = GoogleLocationUtils.formatTime(location.time)
            frLocation
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onPostExecute(location: FrLocation?) {
        // A failed lookup returns null, and then the listener hears nothing.
        if (location != null) listener?.success(location)
    }

    interface LocationResult {
        fun success(ssLocation: FrLocation)
    }
}
