/*
 * Sends the user to a destination through a waze.com link opened with a VIEW intent, asking for
 * navigation. The start point and route type are accepted through INavManager. If no activity can
 * take the link, the Play Store page for com.waze is opened instead.
 */
package com.norvetra.rider.map.base.navi.manager

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.norvetra.rider.map.base.navi.INavManager
import com.norvetra.rider.map.base.navi.INaviListener
import com.norvetra.rider.sdk.location.core.FrLocation

class WazeIntentUtils : INavManager {
    override fun startNav(context: Context, routeType: String, start: FrLocation, end: FrLocation, iNaviListener: INaviListener) {
        startWazeMap(context, routeType, start, end)
    }

    private fun startWazeMap(context: Context, routeType: String, start: FrLocation, end: FrLocation) {
        try {
            // startActivity throws ActivityNotFoundException only when no installed app handles
            // the https link.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(setWazeNavi(end)))
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            // Market URI for the store listing, used as the fallback.
            val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"))
            context.startActivity(intent)
        }

    }

    /**
     * 设置缩放地图
     *
     * @param end
     * @param zoom
     */
    private fun setZoomMap(end: FrLocation, zoom: Int): String {
        // Builds a link centred on the end point at the given zoom, without the navigate flag.
        return "https://waze.com/ul?ll=" + end.mLatitude + "," + end.mLongitude + "&z=" + zoom
    }

    /**
     * 设置Zoom
     */
    private fun setSearch(end: FrLocation, zoom: Int): String {
        return "https://waze.com/ul?ll=" + end.mLatitude + "," + end.mLongitude + "&z=" + zoom
    }

    /**
     * 设置Wazeurl
     *
     * @param end
     */
    private fun setWazeNavi(end: FrLocation): String {
        return "https://waze.com/ul?ll=" + end.mLatitude + "," + end.mLongitude + "&z=10&navigate=yes"
    }
}
