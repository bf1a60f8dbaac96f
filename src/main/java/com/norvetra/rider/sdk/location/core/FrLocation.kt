/*
 * Mutable holder for one location fix handed to each LocationListener. clone returns a shallow
 * field copy via Object.clone. Until a source fills them, fields keep zero, empty text, null, or a
 * cityCode of "-1".
 */
package com.norvetra.rider.sdk.location.core

import java.io.Serializable

class FrLocation : Cloneable, Serializable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()


    //定位是否成功
    var isLocationStatus = false

    /**
     * JvmName fixes the Java accessors as getmLocType and setmLocType, and the same is done for
     * latitude and longitude below.
     */
    @get:JvmName("getmLocType")
    @set:JvmName("setmLocType")
    var mLocType = 0
    //纬度 mLatitude
    @get:JvmName("getmLatitude")
    @set:JvmName("setmLatitude")
    var mLatitude = 0.0
    //经度 mLongitude
    @get:JvmName("getmLongitude")
    @set:JvmName("setmLongitude")
    var mLongitude = 0.0
    //城市
    var city: String = ""
    //地址描述
    var addr: String = ""
    //城市码
    var cityCode: String = "-1"
    //定位时间
    var time: String? = null

    //当前速度
    var speed = 0f

    //错误状态
    var errCode = 0

    var countryCode: String? = null

    var countryName: String? = null

    var addressName: String = ""

    /**
     * The text covers status, type, coordinates, city, address, city code, time, speed and error
     * code, but none of the country fields or addressName.
     */
    override fun toString(): String {
        return "Location{" +
                ", locationStatus=" + isLocationStatus +
                ", mLocType=" + mLocType +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", city='" + city + '\''.toString() +
                ", addr='" + addr + '\''.toString() +
                ", cityCode='" + cityCode + '\''.toString() +
                ", time='" + time + '\''.toString() +
                ", speed=" + speed +
                ", errCode=" + errCode +
                '}'.toString()
    }

}
