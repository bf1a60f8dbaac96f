/*
 * Mutable holder for one history order, with its address legs in a nested list. Numeric status and
 * type fields default to 0.
 */
package com.norvetra.rider.sdk.base.module.sdk.order.bean

class HistoryOrderDto {
    var createDate: Long = 0
    var appointType = 0
    var cancelReason: String? = null
    var infos: List<InfosBean>? = null
    var orderNumber: String? = null
    var overTime = 0
    var sm: String? = null
    var status = 0
    var type = 0
    var sender: Any? = null
    var statusDesc: String = ""

    /**
     * One from/to address pair with its own status, separate from the order-level status.
     */
    class InfosBean {
        var fromAddrDetail: String? = null
        var fromAddress: String? = null
        var status = 0
        var toAddrDetail: String? = null
        var toAddress: String? = null
    }
}
