/*
 * Opens the app with package com.tranzmate through a custom-scheme VIEW intent, either on a nearby
 * view around the start point or on directions between two points. Each entry first checks that
 * the package is installed. A missing package makes the lookup throw, and the catch opens a web
 * download link instead. As an INavManager, it always takes the directions path.
 */
package com.norvetra.rider.map.base.navi.manager

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.norvetra.rider.map.base.navi.INavManager
import com.norvetra.rider.map.base.navi.INaviListener
import com.norvetra.rider.sdk.location.core.FrLocation

class MoovitIntentUtils : INavManager {
    /**
     * The companion's directions launcher does the work, so instances hold no state.
     */
    override fun startNav(context: Context, routeType: String, start: FrLocation, end: FrLocation, iNaviListener: INaviListener) {
        startMoovitRulte(context, start, end)
    }

    companion object {
        fun startMoovitNearby(context: Context, fromLocaiton: FrLocation, toFrLocation: FrLocation) {
            var moovitPackageName: String
            try {
                moovitPackageName = "com.tranzmate"
                // getPackageInfo throws NameNotFoundException when the package is absent, so this
                // line doubles as the install check that routes to the fallback.
                context.packageManager.getPackageInfo(moovitPackageName, PackageManager.GET_ACTIVITIES)
                val moovitUrl =
                        "moovit://nearby?lat=" + fromLocaiton.mLatitude + "&lon=" + fromLocaiton.mLongitude + "&partner_id=YOUR_PARTNER_ID"
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(moovitUrl)
                context.startActivity(intent)
            } catch (e: PackageManager.NameNotFoundException) {
                goGoogleDown(context)
            }
        }

        /**
         * Fallback for both launchers, opening a web link for getting the app when it is not
         * installed.
         */
        private fun goGoogleDown(context: Context) {
            val intent = Intent("android.intent.action.VIEW")
            intent.data =
                    Uri.parse("http://app.appsflyer.com/com.tranzmate?pid=DL&c=<YOUR_PARTNER_ID>")
            context.startActivity(intent)
        }

        fun startMoovitRulte(context: Context, fromLocaiton: FrLocation, toFrLocation: FrLocation) {
            var moovitPackageName: String
            try {
                moovitPackageName = "com.tranzmate"
                context.packageManager.getPackageInfo(moovitPackageName, PackageManager.GET_ACTIVITIES)
                // Puts the destination first, then the origin, each as latitude, longitude and its
                // addr as the name, with auto_run=false in the query.
                val moovitUrl =
                        "moovit://directions?" + "auto_run=false" + "&partner_id=<YOUR_APP_ID>" + "&dest_lat=" + toFrLocation.mLatitude + "&dest_lon=" + toFrLocation.mLongitude + "&dest_name=" + toFrLocation.addr +
                                "&orig_lat=" + fromLocaiton.mLatitude + "&orig_lon=" + fromLocaiton.mLongitude + "&orig_name=" + fromLocaiton.addr
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(moovitUrl)
                context.startActivity(intent)
            } catch (e: PackageManager.NameNotFoundException) {
                goGoogleDown(context)

            }

        }
    }
}
