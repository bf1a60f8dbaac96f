package com.norvetra.rider.sdk.base.module.core.mvp.model.bean

/**
 * One page of a paged list, as the server sends it: list holds this page's items, total counts all.
 */
class BasePageInfo<T> {
    var pageNum: Int = 0
    var pageSize: Int = 0
    var total: Int = 0
    var nextPage: Int = 0
    var list: MutableList<T>? = null
}
