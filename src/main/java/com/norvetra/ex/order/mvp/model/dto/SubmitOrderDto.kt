/*
 * A mutable, Serializable holder for one order submission: sender details and coordinates,
 * recipients, goods, coupon, payment, appointment and service settings. Every field starts with a
 * default, so a freshly built instance is complete before any setter runs. Recipients live in
 * nested ToAddressListBean objects, which are also Serializable so the list can be serialized with
 * the outer object.
 */
package com.norvetra.ex.order.mvp.model.dto

import java.io.Serializable

class SubmitOrderDto : Serializable {
    /**
     * Nullable and starts as null, unlike most string fields here, which start empty.
     */
    var currency: String? = null

    /**
     * 服务费
     */
    var servicePrice = 0.0

    /**
     * 加价费用
     */
    var additionFee = 0

    /**
     * 预约取件类型
     */
    var appointType = -1

    /**
     * 预约取件时间
     */
    var appointmentDate: String? = ""
    var cityId = 0

    /**
     * 优惠券组ID
     */
    var couponGroupId: Long = 0

    /**
     * 寄件人详细地址
     */
    var fromAddress: String? = ""

    /**
     * 取件地址 例：xxx号 xxx楼
     */
    var fromAddressDetail: String? = ""
    /**
     * Both sender coordinates stay 0.0 until set.
     */
    var fromLat = 0.0
    var fromLng = 0.0

    /**
     * 寄件人电话
     */
    var fromMobile = ""

    /**
     * 寄件人姓名
     */
    var fromUserName = ""

    /**
     * 托寄物品名称
     */
    var goodsName = ""

    var orderNumber: String? = ""

    /**
     * 托寄物品分类
     */
    var goodsType = 0

    /**
     * 优惠券码
     */
    var couponNumber = ""

    /**
     * 备注
     */
    var remarks: String? = ""

    /**
     * 支付方式
     */
    var paymentType = -1

    /**
     * Defaults to 4 rather than 0 or -1.
     */
    var transportation = 4

    /**
     * 重量
     */
    var weight = 0

    /**
     * 收件人列表集合
     */
    var toAddressList: MutableList<ToAddressListBean>? = null

    /**
     * Separate from couponGroupId and couponNumber; each coupon field is set on its own.
     */
    var couponId: Long = 0

    /**
     * Both flags start false.
     */
    var courierFavor = false

    var privated = false

    /**
     * 要求服务id集合
     */
    var upIds: MutableList<Int>? = null

    var serviceListName: String? = ""

    /**
     * One recipient per instance, with the same address, coordinate, phone and name fields as the
     * sender side.
     */
    class ToAddressListBean : Serializable {
        /**
         * 收件人详细地址
         */
        var toAddress: String? = ""

        /**
         * 送件地址 例：xxx号 xxx楼
         */
        var toAddressDetail: String? = ""
        var toLat = 0.0
        var toLng = 0.0

        /**
         * 收件人电话
         */
        var toMobile = ""

        /**
         * 收件人姓名
         */
        var toUserName = ""
        /**
         * Lists every recipient field, so a null address prints as the word null.
         */
        override fun toString(): String {
            return "ToAddressListBean(" +
                    "toAddress=$toAddress, " +
                    "toAddressDetail=$toAddressDetail, " +
                    "toLat=$toLat, " +
                    "toLng=$toLng, " +
                    "toMobile=$toMobile, " +
                    "toUserName=$toUserName)"
        }
    }

    /**
     * Leaves out couponId, courierFavor and privated, and quotes only fromMobile, fromUserName and
     * couponNumber; toAddressList prints through each bean's own toString, or null.
     */
    override fun toString(): String {
        return "SubmitOrderDto(" +
                "currency=$currency, " +
                "servicePrice=$servicePrice, " +
                "additionFee=$additionFee, " +
                "appointType=$appointType, " +
                "appointmentDate=$appointmentDate, " +
                "cityId=$cityId, " +
                "couponGroupId=$couponGroupId, " +
                "fromAddress=$fromAddress, " +
                "fromAddressDetail=$fromAddressDetail, " +
                "fromLat=$fromLat, " +
                "fromLng=$fromLng, " +
                "fromMobile='$fromMobile', " +
                "fromUserName='$fromUserName', " +
                "goodsName=$goodsName, " +
                "orderNumber=$orderNumber, " +
                "goodsType=$goodsType, " +
                "couponNumber='$couponNumber', " +
                "remarks=$remarks, " +
                "paymentType=$paymentType, " +
                "transportation=$transportation, " +
                "weight=$weight, " +
                "toAddressList=$toAddressList, " +
                "upIds=$upIds, " +
                "serviceListName=$serviceListName" +
                ")"
    }
}
