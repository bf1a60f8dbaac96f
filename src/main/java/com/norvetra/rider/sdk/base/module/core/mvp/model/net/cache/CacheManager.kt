/*
 * Keeps a process-wide in-memory map from string keys to CacheObject entries and expires them
 * lazily. An entry is dropped only when getData finds it invalid. addData looks the key up through
 * getData first, so an expired entry is cleared and replaced by a fresh one.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.net.cache

//缓存管理类
object CacheManager {
    private val cacheMap = HashMap<String, CacheObject>()

    fun addData(key: String, data: Any, period: Int) { //period 单位分钟
        var cacheObject = getData(key)
        if (cacheObject != null) {
            // For a live entry, only a changed period is applied; the stored data and creation
            // timestamp stay as they were.
            if (period != cacheObject.period) {
                cacheObject.period = period
                removeInvalidData(key)
                cacheMap[key] = cacheObject
            }
        } else {
            cacheObject = CacheObject(data, period)
            cacheMap[key] = cacheObject
        }
    }

    fun getData(key: String): CacheObject? {
        val cacheObject = cacheMap[key]
        if (cacheObject != null) {
            if (!cacheObject.isValid) {
                removeInvalidData(key)
            } else {
                return cacheObject
            }
        }
        return null
    }

    fun removeInvalidData(key: String) {
        cacheMap.remove(key)
    }
}
