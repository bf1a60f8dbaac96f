/*
 * Wraps a platform Criteria used to choose a location provider. The setters write into the single
 * Criteria held in mCriteria, and builder() returns that same object. initDefault instead builds
 * and returns a separate Criteria with fine accuracy, high power, and altitude, bearing and speed
 * required.
 */
package com.norvetra.rider.sdk.location.google

import android.location.Criteria

class IssCriteria {

    /**
     * Created once per instance and never replaced, so setter calls accumulate on the same object
     * and later builder() calls see them.
     */
    private var mCriteria: Criteria? = Criteria()

    fun builder(): Criteria? {
        return mCriteria
    }

    fun setAccuracy(accuracy: Int) {
        mCriteria!!.accuracy = accuracy
    }

    fun setAltitudeRequired(altitudeRequired: Boolean) {
        mCriteria!!.isAltitudeRequired = altitudeRequired
    }

    fun setSpeedRequired(speedRequired: Boolean) {
        mCriteria!!.isSpeedRequired = speedRequired
    }

    fun setBearingRequired(bearingRequired: Boolean) {
        mCriteria!!.isBearingRequired = bearingRequired
    }

    fun setPowerRequirement(level: Int) {
        mCriteria!!.powerRequirement = level
    }

    fun setBearingAccuracy(accuracy: Int) {
        mCriteria!!.bearingAccuracy = accuracy
    }

    fun setSpeedAccuracy(accuracy: Int) {
        mCriteria!!.speedAccuracy = accuracy
    }

    fun setHorizontalAccuracy(accuracy: Int) {
        mCriteria!!.horizontalAccuracy = accuracy
    }

    fun setVerticalAccuracy(accuracy: Int) {
        mCriteria!!.verticalAccuracy = accuracy
    }

    /**
     * 初始化选项
     */
    fun initDefault(): Criteria {
        // Neither reads nor changes mCriteria. GoogleLocationManager.getLocOpt uses this result,
        // so the setters have no effect on how it picks a provider.
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_FINE //设置高精度
        criteria.isAltitudeRequired = true //允许提供海拔信息
        criteria.isBearingRequired = true // 允许提供方向信息
        criteria.isSpeedRequired = true //允许提供速度信息
        criteria.powerRequirement = Criteria.POWER_HIGH //提供高电量提供商
        criteria.bearingAccuracy = Criteria.ACCURACY_HIGH //提供高精确度定位信息
        criteria.speedAccuracy = Criteria.ACCURACY_HIGH // 提供高精确度信息
        criteria.horizontalAccuracy = Criteria.ACCURACY_HIGH //提供高精确度信息
        criteria.verticalAccuracy = Criteria.ACCURACY_HIGH //提供高精度信息
        return criteria
    }
}
