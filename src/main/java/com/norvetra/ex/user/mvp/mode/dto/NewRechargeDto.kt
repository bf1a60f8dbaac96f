/*
 * Describes one recharge option from the recharge list request: an amount, a back value, a
 * currency, a description, and an optional coupon bundle nested as UserRechargeCouponBean with its
 * ListBean entries.
 */
package com.norvetra.ex.user.mvp.mode.dto

/**
 *
 * @Description 充值交易
 */
class NewRechargeDto {

    /**
     * id : 1
     * amount : 100.0
     * back : 30.0
     * currency : ¥
     * userRechargeCoupon : {"id":1,"disCount":50,"list":[{"couponId":1,"count":1,"couponName":"券1","couponType":3,"couponAmount":20,"couponDisCountRate":null}]}
     */
    var id = 0
    var amount = 0.0
    var back = 0.0
    var currency: String? = null
    /**
     * Stays null unless the payload supplies a coupon bundle.
     */
    var userRechargeCoupon: UserRechargeCouponBean? = null
    var coupondesc:String? = null

    class UserRechargeCouponBean {
        /**
         * id : 1
         * disCount : 50
         * list : [{"couponId":1,"count":1,"couponName":"券1","couponType":3,"couponAmount":20,"couponDisCountRate":null}]
         */
        var id = 0
        var disCount: Long = 0
        var list: List<ListBean>? = null

        class ListBean {
            /**
             * couponId : 1
             * count : 1
             * couponName : 券1
             * couponType : 3
             * couponAmount : 20.0
             * couponDisCountRate : null
             */
            var couponId = 0
            var count = 0
            var couponName: String? = null
            var couponType = 0
            var couponAmount = 0.0
            /**
             * Typed Any? because the sample payload shows null here, so no number type is fixed.
             */
            var couponDisCountRate: Any? = null

        }
    }
}
