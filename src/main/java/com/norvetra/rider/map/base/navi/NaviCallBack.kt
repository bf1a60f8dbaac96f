package com.norvetra.rider.map.base.navi

//导航的回调
interface NaviCallBack {

    /**
     * 开始导航
     */
    fun naviOnStart()

    /**
     * 关闭导航
     */
    fun naviOnStop()
}
