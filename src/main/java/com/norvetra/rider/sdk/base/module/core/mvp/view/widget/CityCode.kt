/*
 * Serializable holder for a city's data: names, codes, currency, coordinates as strings, radius,
 * icon, parent id and travel-way ids, so it can travel in Bundles.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.widget

import java.io.Serializable

class CityCode : Serializable {

    var areaCode: String? = null
    var name: String? = null
    var currency: String? = null
    var id: Int = 0
    var cityList: Any? = null
    var parentCityId: Int = 0
    var bdName: String? = null
    var lat: String? = null
    var radius: Int = 0
    var iconUrl: String? = null
    var abbr: String? = null
    var lng: String? = null
    var travelWayList: List<Int>? = null
}
