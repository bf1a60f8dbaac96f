package com.norvetra.rider.map.base.map

import com.norvetra.rider.map.base.bean.SearchRouteBean

/**
 * @Name     : IBuilderMapView.
 * @Function : 地图view的方法
 */
interface IBuilderMapView {

    /**
     * 构建地图view
     */
    fun builderMapView()

    /**
     * 导航进行时.
     */
    fun navigation()

    /**
     * 根据搜索结果构建路线
     */
    fun builderRoute(searchResult: SearchRouteBean)
}
