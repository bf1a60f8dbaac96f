/*
 * Google Maps navigation component. It maps a route type to a one-letter travel mode code and
 * keeps a single shared instance built from the application context.
 */
package com.norvetra.rider.map.google.core

import android.content.Context
import com.norvetra.rider.map.base.bean.RouteType
import com.norvetra.rider.map.base.navi.INavManager
import com.norvetra.rider.map.base.navi.INavi
import com.norvetra.rider.map.base.navi.INaviListener
import com.norvetra.rider.sdk.location.core.FrLocation
import com.google.android.gms.maps.GoogleMap

/**
 * 类功能：谷歌地图导航，该功能暂未实现
 */
class GoogleMapNavi(private val context: Context) : INavi<GoogleMap>(), INavManager {

    /**
     * 方法功能：获取谷歌出行方式<br></br>
     *
     * 返回值说明：d 驾车，w 步行，b 骑行<br></br>
     */
    fun getRouteType(routeType: RouteType): String {
        val driveType: String
        // Id 0 gives "d", ids 1 and 3 give "w", and id 2 or any other id gives "b"; for example,
        // id 7 returns "b".
        when (routeType.id) {
            0 -> driveType = "d"
            1 -> driveType = "w"
            2 -> driveType = "b"
            3 -> driveType = "w"
            else -> driveType = "b"
        }
        return driveType
    }

    /**
     * 开启导航
     *
     * @param context
     * @param routeType
     * @param start
     * @param end
     * @param iNaviListener
     */
    override fun startNav(context: Context, routeType: String, start: FrLocation,
                          end: FrLocation, iNaviListener: INaviListener) {

    }

    override fun startNavi(fiveStart: FrLocation, fiveEnd: FrLocation, fivePassList: List<FrLocation>) {
    }

    override fun stopNavi() {

    }

    companion object {

        fun getInstance(context: Context): GoogleMapNavi {
            if (null == instance) {
                // Stores the application context instead of the one passed in, so the shared
                // instance does not hold on to an activity. The first caller creates the instance,
                // and contexts from later calls are ignored.
                instance = GoogleMapNavi(context.applicationContext)
            }
            return instance!!
        }

        private var instance: GoogleMapNavi? = null
    }

}
