/*
 * Holds compile-time route path strings for order screens, grouped under an order prefix.
 */
package com.norvetra.rider.sdk.common.router

object OrderConstants {

    /**
     * Every literal path below begins with this root followed by PATH_VIEW, but each is written
     * out in full rather than built from these pieces.
     */
    const val PATH_ROOT = "/order/"
    const val PATH_SERVICE = "service/"
    const val PATH_VIEW = "view/"
    /**
     * Concatenated at compile time, so this is "/order/service/" and the next line gives
     * "/order/view/".
     */
    const val PATH_SERVICE_RECRUIT = PATH_ROOT + PATH_SERVICE //订单中心服务根目录
    const val PATH_VIEW_RECRUIT = PATH_ROOT + PATH_VIEW

    //订单详情
    const val ORDER_VIEW_ACTIVITY_MAIN = "/order/view/activity_order"

    //搜索历史记录
    const val ORDER_SEARCH_HISTORY_FRAGMENT = "/order/view/fragment_search_history"  // 搜索历史记录 碎片

    //历史订单
    const val ORDER_HISTORY_FRAGMENT = "/order/view/fragment_history"   //历史订单

    //取消单
    const val ORDER_CANCEL_FRAGMENT = "/order/view/fragment_cancel_order" //取消订单

    //订单首页
    const val ORDER_VIEW_FRAGMENT_MAIN = "/order/view/order"

    //订单首页确认订单
    const val ORDER_VIEW_FRAGMENT_CONFIRM_ORDER = "/order/view/confirm_order"

    //订单选择地址信息
    const val ORDER_VIEW_FRAGMENT_ADDRESS_INFO = "/order/view/address_info"

    //订单选择重量和体积
    const val ORDER_VIEW_FRAGMENT_SERVICE = "/order/view/service"

    //订单详情
    const val ORDER_VIEW_FRAGMENT_DETAILS = "/order/view/details"

    //订单备注
    const val ORDER_VIEW_FRAGMENT_NOTE = "/order/view/note"

    //订单详情大图
    const val ORDER_VIEW_FRAGMENT_PIC = "/order/view/bigOrderPic"

}
