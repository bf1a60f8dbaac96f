/*
 * Event whose constructor order number initializes a mutable property of the same name.
 */
package com.norvetra.rider.sdk.common.eventbus.evnet

/**
 * 接收推送运单状态变更消息
 */
class PushOrderStatusEvent(orderNumber:String){
    var orderNumber: String=orderNumber
}
