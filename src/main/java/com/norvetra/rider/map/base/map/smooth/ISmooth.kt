/*
 * Declares the smoothing lifecycle a map resource subclass must supply: start, stop, restart and
 * destroy, plus changSpeed for a new total duration.
 */
package com.norvetra.rider.map.base.map.smooth

import com.norvetra.rider.map.base.map.MapResource

/**
 *PK 平滑的基类
 */
abstract class ISmooth<T> : MapResource<T>() {
    /**
     * 开启平滑
     */
    abstract fun startSmooth()

    /**
     * 停止平滑
     */
    abstract fun stopSmooth()

    abstract fun destroySmooth()


    /**
     * 改变平滑时间
     */
    abstract fun changSpeed(totalDuration: Int)

    /**
     *重新开始平滑
     */
    abstract fun reStartSmooth()
}
