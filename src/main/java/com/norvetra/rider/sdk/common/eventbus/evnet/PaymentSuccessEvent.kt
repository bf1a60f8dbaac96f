/*
 * Event carrying an order number string as a mutable property.
 */
package com.norvetra.rider.sdk.common.eventbus.evnet

/**
 * 支付成功
 */
class PaymentSuccessEvent {
    var orderNumber: String
    constructor(orderNumber:String){
        this.orderNumber = orderNumber
    }
}
