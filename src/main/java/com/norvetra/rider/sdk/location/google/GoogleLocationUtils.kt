package com.norvetra.rider.sdk.location.google

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.norvetra.rider.sdk.location.core.FrLocation
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Geocoder lookups shared by InverseGeoCodeTask and ReverseGeoCodeTask. Both block, so they run
 * off the main thread.
 */
object GoogleLocationUtils {

    /**
     * 地址 -> 坐标. Returns the first match, or null when there is none or the lookup fails.
     */
    fun getGeocode2Location(address: String, context: Context): Address? {
        return try {
            Geocoder(context, Locale.getDefault()).getFromLocationName(address, 1)?.firstOrNull()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 坐标 -> 地址. Returns the first match, or null when there is none or the lookup fails.
     */
    fun getAddress(context: Context, latitude: Double, longitude: Double): Address? {
        return try {
            Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Copies a geocoder result into a FrLocation; null when it has no coordinates.
     */
    fun getWebLocation(location: Address): FrLocation? {
        if (!location.hasLatitude() || !location.hasLongitude()) return null
        val frLocation = FrLocation()
        frLocation.mLatitude = location.latitude
        frLocation.mLongitude = location.longitude
        fillAddress(frLocation, location)
        return frLocation
    }

    internal fun fillAddress(frLocation: FrLocation, address: Address) {
        val line = address.getAddressLine(0) ?: address.featureName ?: ""
        frLocation.isLocationStatus = true
        frLocation.city = address.locality ?: address.subAdminArea ?: address.adminArea ?: ""
        frLocation.addr = line
        frLocation.addressName = address.featureName ?: line
        frLocation.countryCode = address.countryCode
        frLocation.countryName = address.countryName
        frLocation.time = formatTime(System.currentTimeMillis())
    }

    internal fun formatTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis))
}
