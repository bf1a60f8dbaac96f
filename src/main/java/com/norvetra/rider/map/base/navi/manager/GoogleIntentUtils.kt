/*
 * INavManager that hands navigation to the Google Maps app through an intent rather than guiding
 * the trip inside this app. For an end at 22.3,114.2 and routeType "d", the uri is
 * google.navigation:q=22.3,114.2&mode=d.
 */
package com.norvetra.rider.map.base.navi.manager

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.norvetra.rider.map.base.navi.INavManager
import com.norvetra.rider.map.base.navi.INaviListener
import com.norvetra.rider.sdk.location.core.FrLocation

class GoogleIntentUtils : INavManager {
    override fun startNav(context: Context, routeType: String, start: FrLocation, end: FrLocation, iNaviListener: INaviListener) {
        // Only the end point goes into the intent; Google Maps routes from the device's own
        // position.
        startGoogleMap(context, routeType, end)
    }

    /**
     * Starts Google Maps turn-by-turn navigation to end; routeType is the mode ("d", "w" or "b").
     * Without Google Maps the store page opens instead.
     */
    private fun startGoogleMap(context: Context, routeType: String, end: FrLocation) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                    "google.navigation:q=" + end.mLatitude + "," + end.mLongitude + "&mode=" + routeType))
            // The intent is pinned to the Google Maps package, so when that app is missing
            // startActivity throws ActivityNotFoundException instead of offering another map app.
            intent.setPackage("com.google.android.apps.maps")
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"))
            context.startActivity(intent)
        }
    }
}
