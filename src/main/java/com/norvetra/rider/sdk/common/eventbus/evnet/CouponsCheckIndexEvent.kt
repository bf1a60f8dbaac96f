/*
 * Immutable event pairing two Long identifiers, both fixed once in the constructor.
 */
package com.norvetra.rider.sdk.common.eventbus.evnet

class CouponsCheckIndexEvent{
    val couponGroupId: Long//优惠券批次ID
    val couponId: Long//优惠券ID
    constructor(couponGroupId:Long,couponId:Long){
        this.couponGroupId = couponGroupId
        this.couponId = couponId
    }
}
