/*
 * Holds the result of a fee calculation: coupon details, totals, balance, distance and weight,
 * plus a per-item fee breakdown.
 */
package com.norvetra.ex.order.mvp.model.dto

import java.io.Serializable

class CalculateFeeDto : Serializable {
    var premium: String? = null
    var premiumReason: String? = null
    var isOpenAddition: Boolean = false
    /**
     * With a private setter, outside code can read this value but cannot assign it; only this
     * class or a reflection-based deserializer can change it.
     */
    var couponType: Int? = null
        private set

    var couponName: String? = null
    /**
     * Also has a private setter, and starts at 0 until it is filled in.
     */
    var couponDisCountRate: Long = 0
        private set
    var couponSaveFee: Int = 0
    var totalFeeAfterSave: Double = 0.toDouble()
    var totalAmount: Double = 0.toDouble()
    var balance: Int = 0
    var orderNumber: String = ""
    var weight: Int = 0
    var distance: Double = 0.toDouble()
    var feeInfoList: List<FeeInfoListBean>? = null
    var couponGroupId: Int = 0
    var couponDate: String? = null
    var couponDesc: String = ""

    class FeeInfoListBean : Serializable {
        var desc: String? = null
        var type: Int = 0
        var fee: Double = 0.toDouble()
    }
}
