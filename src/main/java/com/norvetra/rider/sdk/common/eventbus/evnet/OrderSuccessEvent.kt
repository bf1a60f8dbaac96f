/*
 * Event carrying one Boolean flag that remains mutable after posting.
 */
package com.norvetra.rider.sdk.common.eventbus.evnet

/**
 * 下单成功
 */
class OrderSuccessEvent {
    var success: Boolean
    constructor(success:Boolean){
        this.success = success
    }
}
