package com.norvetra.rider.map.base.map

import com.norvetra.rider.map.base.bean.SearchRouteBean

/**
 * @Name     : IRouteSearch.
 */
interface IRouteSearch {
    /**
     * 增加路线
     *
     * @param searchResult 搜索结果
     */
    fun addPolyline(searchResult: SearchRouteBean)
}
