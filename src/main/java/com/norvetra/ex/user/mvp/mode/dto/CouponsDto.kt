package com.norvetra.ex.user.mvp.mode.dto

/**
 *
 * @Description 优惠券数据
 */
class CouponsDto {

    /**
     * couponDesc : 优
     * couponName : 侧
     * days : 218
     * amount : 211
     * couponDate : 274
     * couponType : 170
     * couponId : 28
     * couponGroupId : 297
     * count : 64
     */
    var couponDesc: String? = null
    var couponName: String? = null
    var days = 0
    var amount = 0
    var couponDate: String? = null
    var couponType = 0
    var couponId: Long = 0
    var expire = false
    var couponGroupId: Long = 0
    var count = 0
    /**
     * Defaults to -1, not 0, so an unset status stays apart from a status of 0.
     */
    var status = -1
    var currency: String? = null
    var couponDisCountRate = 0
}
