/*
 * Picks an external navigation app and hands the trip to it through INavManager. With a named
 * package it uses the matching implementation; with none, it takes the first installed of
 * com.tranzmate, Google Maps and com.waze, in that order. If nothing matches, the Google
 * implementation is used. The launch gets a listener whose callbacks do nothing, so callers get no
 * progress. getRouteType maps a RouteType id to a one-letter code.
 */
package com.norvetra.rider.map.base.navi.manager

import android.content.Context
import android.text.TextUtils

import com.norvetra.rider.map.base.bean.RouteType
import com.norvetra.rider.map.base.navi.INavManager
import com.norvetra.rider.map.base.navi.INaviListener
import com.norvetra.rider.sdk.location.core.FrLocation

/**
 *
 * 管理第三方导航
 */
class SSOtherNaviManager {

    companion object {
        private val TAG = SSOtherNaviManager::class.java.simpleName

        /**
         * 启动第三方地图导航 指定到Google自驾导航
         */
        fun startNavi(mActivity: Context, routeType: String, start: FrLocation, end: FrLocation) {
            // Always names the Google Maps package, so no install check runs and the Google
            // implementation is used.
            lauchNavi(mActivity, routeType, start, end, "com.google.android.apps.maps")
        }


        fun lauchNavi(mActivity: Context, routeType: String, start: FrLocation, end: FrLocation) {
            // A null package name makes the private overload detect an installed app.
            lauchNavi(mActivity, routeType, start, end, null)
        }

        private fun lauchNavi(mActivity: Context, routeType: String, start: FrLocation, end: FrLocation, pageName: String?) {
            var mINavigation: INavManager? = null
            // A package outside the three known names matches no branch and leaves the
            // implementation null, so the Google fallback below catches it.
            if (!TextUtils.isEmpty(pageName)) {
                when (pageName) {
                    "com.tranzmate" -> mINavigation = MoovitIntentUtils()
                    "com.google.android.apps.maps" -> mINavigation = GoogleIntentUtils()
                    "com.waze" -> mINavigation = WazeIntentUtils()
                }

            } else {
                // The order sets priority: with both com.tranzmate and com.waze installed,
                // com.tranzmate wins.
                if (isAvilible(mActivity, "com.tranzmate")) {
                    mINavigation = MoovitIntentUtils()
                } else if (isAvilible(mActivity, "com.google.android.apps.maps")) {
                    mINavigation = GoogleIntentUtils()
                } else if (isAvilible(mActivity, "com.waze")) {
                    mINavigation = WazeIntentUtils()
                }
            }
            // Covers an unknown package name and a device with none of the three apps installed.
            if (mINavigation == null) {
                mINavigation = GoogleIntentUtils()
            }
            // Every callback is empty, so the launch is fire-and-forget.
            mINavigation.startNav(mActivity, routeType, start, end, object : INaviListener {
                override fun onInitStart() {}
                override fun onInitSucc() {}
                override fun onInitFailed(msg: String) {}
                override fun onInitFinish() {}
                override fun onStartCalculateRoute() {}
                override fun onCalculateRouteSucc() {}
                override fun onCalculateRouteFailed() {}
                override fun onCalculateRouteFinish() {}
            })
        }

        fun isAvilible(context: Context, packageName: String): Boolean {
            val packageManager = context.packageManager
            // Collects every installed package name and checks membership; a null or empty list
            // gives false.
            val pinfo = packageManager.getInstalledPackages(0)
            val pName = ArrayList<String>()
            if (pinfo != null) {
                val size = pinfo.size
                for (i in 0 until size) {
                    pName.add(pinfo[i].packageName)
                }
            }
            return pName.contains(packageName)
        }


        fun showNaviDialog(mActivity: Context, routeType: String, start: FrLocation, end: FrLocation, pageList: HashMap<String, String>, appNameList: ArrayList<*>) {
        }
    }

    fun getRouteType(routeType: RouteType): String {
        var ssRouteType = ""
        // Ids 1 and 3 both give "w"; 2 and any id not listed give "b"; only 0 gives "d".
        when (routeType.id) {
            0 -> ssRouteType = "d"
            1 -> ssRouteType = "w"
            2 -> ssRouteType = "b"
            3 -> ssRouteType = "w"
            else -> ssRouteType = "b"
        }
        return ssRouteType
    }

}
