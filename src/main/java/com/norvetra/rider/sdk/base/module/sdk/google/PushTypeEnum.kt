/*
 * Pairs push type numbers with descriptions; getAgent maps a number back to its constant by
 * scanning values() in declaration order.
 */
package com.norvetra.rider.sdk.base.module.sdk.google

enum class PushTypeEnum(private val type: Int?, val description: String) {
    GENERAL(1, "普通推送"),
    ORDER_STATUS(2, "订单状态推送"),
    COURIER_STATUS(3, "闪送员状态推送"),
    COURIER_WITHDRAW(4, "闪送员提现推送"),
    ACTIVITY(5, "活动推送"),
    USER_WALLET(8, "用户端钱包推送");


    /**
     * Every declared constant passes a non-null type, so the !! never throws.
     */
    val id: Int
        get() = type!!

    companion object {

        /**
         * Returns the first PushTypeEnum whose id equals type, or null if none matches.
         */
        fun getAgent(type: Int): PushTypeEnum? {
            for (pae in PushTypeEnum.values()) {
                if (pae.id == type) {
                    return pae
                }
            }
            // Unlisted numbers, e.g. 6 (the ids jump from 5 to 8), reach here and return null.
            return null
        }
    }
}
