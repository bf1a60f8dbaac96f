/*
 * Serializable push payload: ids and states are nullable, orderNumber defaults to empty, and no
 * field can be reassigned in Kotlin.
 */
package com.norvetra.rider.sdk.base.module.sdk.google

import java.io.Serializable

class PushDto : Serializable {
    // 用户Id
    val userId: Long? = null

    // 订单Id
    val orderId: Long? = null

    // 订单编号
    val orderNumber: String = ""

    // 信息提示Id
    val infoId: Long? = null

    // 描述
    val description: String? = null

    // 快递员Id
    val courierId: Long? = null

    // 消息推送类型
    val type: Int? = null

    // 总状态(不填)
    val status: Int? = null

    // 订单状态
    val orderStatus: Int? = null

    // 信息提示状态
    val infoStatus: Int? = null

    companion object {
        /**
         * Changing this fixed id makes instances serialized under the old value fail to
         * deserialize.
         */
        const val serialVersionUID = 2667341395711931657L
    }
}
