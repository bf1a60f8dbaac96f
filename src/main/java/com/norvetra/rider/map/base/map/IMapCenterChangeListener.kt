package com.norvetra.rider.map.base.map

/**
 * @Name     : IMapCenterChangeListener.
 */
interface IMapCenterChangeListener {
    /**
     * 开始移动
     */
    fun startChange()

    /**
     * 移动结束
     */
    fun finishChange()
}
