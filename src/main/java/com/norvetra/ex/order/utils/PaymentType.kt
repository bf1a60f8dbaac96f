/*
 * Payment methods keyed by integer code. getPaymentType returns the first entry whose code
 * matches, or null for an unknown code such as 5.
 */
package com.norvetra.ex.order.utils

/**
 * 付款方式
 */
enum class PaymentType(val type: Int, val typeDesc: String) {
    FROM_PAYMENT(0, "寄方付"),
    TO_PAYMENT(1, "收方付"),
    ONLINE_PAYMENT(2, "在线支付"),
    COMPANY_PAYMENT(3, "企业支付"),

    /**
     * 钱包支付
     */
    WALLET_PAYEMNT(4, "钱包支付");

    companion object {
        fun getPaymentType(type: Int): PaymentType? {
            for (paymentType in PaymentType.values()) {
                if (paymentType.type == type) return paymentType
            }
            return null
        }
    }
}
