/*
 * Holds a cached value, its creation time and a lifetime in minutes, where -1 never expires; with
 * period 5 it stays valid for 300000 ms after creation.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.net.cache

//缓存实体类
class CacheObject //创建一个新的缓存体
    (val `object`: Any, period: Int) {
    var period = -1 //缓存有效期（分钟），-1 表示永久有效
    private val timestamp: Long = System.currentTimeMillis()//记录缓存对象创建的时间戳


    init {
        this.period = period
    }

    //判断缓存是否仍在有效期 period 内
    val isValid: Boolean
        get() = period == -1 || System.currentTimeMillis() < timestamp + period * 1000 * 60
}
