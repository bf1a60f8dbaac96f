package com.norvetra.rider.map.base.navi

/**
 * 导航计算路径的监听器
 */
interface INaviListener {

    /**
     * 以下【以下是初始化】
     */
    //初始化开始
    public fun onInitStart()


    //初始化成功
    public fun onInitSucc()


    //初始化失败时
    public fun onInitFailed(msg: String)

    //初始化的完成动作[结束动画等]
    public fun onInitFinish()


    /**
     * 以下【以下是计算路径】
     */
    //开始计算路径
    public fun onStartCalculateRoute()


    //计算路径成功
    public fun onCalculateRouteSucc()


    //计算路径失败
    public fun onCalculateRouteFailed()

    //计算完成
    public fun onCalculateRouteFinish()
}
