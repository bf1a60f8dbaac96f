/*
 * Request fields for a coupon fee calculation; paymentType starts at -1 and the ids at empty
 * strings.
 */
package com.norvetra.ex.order.mvp.model.dto

class CouponCalculateFeeRequest {
    var orderNumber: String = ""
    var paymentType: Int = -1
    var couponId: String = ""
    var couponGroupId: String = ""

}
