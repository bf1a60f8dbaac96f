/*
 * Holds one address record as mutable properties: ids, a city, coordinates kept as strings,
 * display text, use count, flags and timestamps. It implements Serializable, so the whole record
 * can be passed through Java serialization.
 */
package com.norvetra.ex.order.mvp.model.dto

import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. name
 * and mobile default to "" and are never null, unlike the other text fields.
 */
class HistoryAddressDto(
        var id: Long = 0,
        var userId: Long = 0,
        var cityId: Int = 0,
        var province: String? =null,
        var city: String? = null,

        /**
         * 地址类型
         */
        var type: Int = 0,

        /***
         * 地址类型 0-常规地址 1-订单地址
         */
        var category: Int = 0,
        var longitude: String? = null,
        var latitude: String? = null,
        var address: String? = null,

        /***
         * 地址详情的尾部
         */
        var addressTail: String? =null,

        /***
         * 常规地址名称 / 订单地址街道名称或地址名称
         */
        var name: String = "",

        /***
         * 常规地址手机 / 订单地址  地址详细信息
         */
        var mobile: String = "",
        var md5Key: String? = null,
        var useTimes: Int = 0,
        var delFlag: Int = 0,

        //是否收藏 0不收藏 1收藏
        var collectionStatus: Int = 0,

        /***
         * 收藏时间
         */
        var collectTime: Long = 0,
        var ctime: Long = 0,
        var utime: Long = 0) : Serializable {
}
