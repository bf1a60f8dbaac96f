/*
 * Builds Directions API request URLs from two locations and a route type, and draws a parsed route
 * result on the map as a blue polyline. getUrl only formats the request; addPolyline needs a
 * SearchRouteBean whose routes, legs and steps lists are non-null.
 */
package com.norvetra.rider.map.google.core

import android.content.Context
import android.graphics.Color
import android.util.Log

import com.norvetra.rider.map.base.bean.RouteType
import com.norvetra.rider.map.base.bean.SearchRouteBean
import com.norvetra.rider.map.base.map.IRouteSearch
import com.norvetra.rider.sdk.location.core.FrLocation
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions

class GoogleRouteSearch(private val mContext: Context, private val mMap: GoogleMap) : IRouteSearch {

    companion object {
        val GOOGLE_MAP_SEARCH_ROUTE =
            "https://maps.googleapis.com/maps/api/directions/json?sensor=false&key=YOUR_API_KEY"
        private val TAG=GoogleRouteSearch::class.java.simpleName

        /**
         * For route id 1 from (1.0, 2.0) to (3.0, 4.0) this appends
         * &origin=1.0,2.0&destination=3.0,4.0&mode=walking to the base URL, whose query already
         * has parameters, hence the leading ampersand.
         */
        fun getUrl(
            routeType: RouteType,
            frLocation: FrLocation,
            toLocation: FrLocation
        ): String {
            val mode: String
            val origin = "&origin=" + frLocation.mLatitude + "," + frLocation.mLongitude
            val destination =
                "destination=" + toLocation.mLatitude + "," + toLocation.mLongitude
            // Ids outside 0 to 3 fall back to driving.
            mode = when (routeType.id) {
                0 -> "driving"
                1 -> "walking"
                2 -> "bicycling"
                3 -> "transit"
                else -> "driving"
            }
            var url = StringBuilder()
                .append(origin)
                .append("&")
                .append(destination)
                .append("&mode=")
                .append(mode)
                .toString()
            url = GOOGLE_MAP_SEARCH_ROUTE + url
            // the API key is masked in the log
            Log.d(TAG, "getUrl: "+url.replace(Regex("key=[^&]*"), "key=***"))
            return url
        }
    }


    override fun addPolyline(searchResult: SearchRouteBean) {
        var list: ArrayList<LatLng>
        var options: PolylineOptions? = null
        // Every route gets fresh options, yet only those from the final iteration reach the map; a
        // null routes, legs or steps list, or an empty legs list, throws.
        for (i in 0 until searchResult.routes!!.size) {
            list = arrayListOf<LatLng>()
            options = PolylineOptions()

            for (k in 0 until searchResult.routes!![i].legs!![0].steps!!.size) {
                val step =
                    searchResult.routes!![i].legs!![0].steps!!.get(k)
                step?.run {
                    // Each non-null step adds its end point, so the line starts at the end of the
                    // first step.
                    list.add(LatLng(end_location!!.lat, end_location!!.lng))
                }
            }
            options.addAll(list)
            options.width(10f)
            options.color(Color.BLUE)
        }
        // options stays null only when there are no routes, and then nothing is drawn.
        if (options != null) {
            mMap.addPolyline(options)
        }
    }


}
