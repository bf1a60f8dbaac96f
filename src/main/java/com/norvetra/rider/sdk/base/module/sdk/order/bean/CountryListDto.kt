/*
 * Serializable data holder for one country and its nested city entries, so it can be passed whole
 * between components. Every field is mutable, and most country-level fields stay null until
 * filled.
 */
package com.norvetra.rider.sdk.base.module.sdk.order.bean

import java.io.Serializable

class CountryListDto : Serializable {
    var abbr: String? = null //缩写
    var areaCode: String? = null //手机区号
    var bdName: String? = null
    var cityList: List<CityListBean>? = null //市级城市列表
    var currency: String? = null //国家货币
    var defaultTravelWay: Any? = null
    var extraPickup: Int? = null
    var iconUrl: String? = null
    var id = 0
    var lat: String? = null
    var lng: String? = null
    var max: Int? = null
    var name: String? = null
    var parentCityId = 0
    var radius: Int? = null
    var travelWayList: String? = null
    /**
     * City record. Unlike the outer class, most fields here are non-null with fixed defaults, so
     * an unset field reads as 0, 0.0 or the given default rather than null.
     */
    class CityListBean : Serializable {
        var abbr: String? = null // Abbr (缩写)
        var areaCode: String? = null // 手机区号
        var bdName: String? = null
        var cityList: String? = null
        var currency = "HKD" //货币
        var defaultTravelWay = 0
        var iconUrl: String? = null
        var id = 0
        var lat = 0.0
        var lng = 0.0
        var max = 0
        var name: String? = null
        var parentCityId = 0 // 上一级目录id
        var radius = 0 // 距离中心点的半径
        /**
         * Typed as a list of integers here, while the country-level field of the same name is a
         * plain string.
         */
        var travelWayList: List<Int>? = null //车辆类型
        var extraPickup = 14
    }
}
