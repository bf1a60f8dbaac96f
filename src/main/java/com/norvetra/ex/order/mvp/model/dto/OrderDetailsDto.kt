/*
 * Holds the details of one order as a mutable, Java-serializable bean, with its tasks, extra
 * services and fees kept as nested lists. Every property has a default, so an instance can be
 * built with the no-argument constructor and then filled field by field. TasksBean and UpService
 * are plain serializable holders, and toString renders most top-level fields on one line.
 */
package com.norvetra.ex.order.mvp.model.dto

import java.io.Serializable

/**
 * Java serialization derives the version id from this class shape, so adding or removing a
 * property makes bytes written under the earlier shape fail to read back.
 */
class OrderDetailsDto : Serializable {
    var orderId: Long = 0
    /**
     * Nullable but starting as an empty string, so a fresh instance reads "" while a later
     * assignment may store null; readers must handle both.
     */
    var courierMobile: String? = ""
    var courierNo: String? = ""
    var courierName: String? = ""
    var courierPhoto: String? = ""
    var creator: String? = ""
    var distance = 0.0
    var goods: String = ""
    var goodUrl: String? = ""
    var orderNumber: String = ""
    var paymentTypeName: String = ""
    var pickupTime: Long = 0
    var remark: String? = ""
    var scheduleInfo: String? = ""
    var scheduleTitle: String? = ""
    var status = 0
    var total = 0.0
    var weight = 0
    var schedules: String? = ""
    var favorType: Int = 0
    var additionFee = 0
    var type = 0
    /**
     * Typed Any?, so it can hold a value of any type; callers must check the runtime type before
     * use.
     */
    var canPickupCancel: Any? = ""
    var paymentType = 0
    var accountBalance = 0
    var cityName: String? = ""
    var appointType = 0
    var ctime: Long = 0
    var reminderOpen: Any? = ""
    var cityId = 0
    var couponSaveFee = 0
    var totalFeeAfterSave = 0.0
    var isRankedCouries = false
    var transportation = 0
    var goodsType = 0
    var currency: String? = ""
    var cancelReason: String? = ""
    var overTime = 0
    /**
     * These lists start null rather than empty, so callers must null-check before iterating.
     */
    var feeInfoList: List<CalculateFeeDto.FeeInfoListBean>? = null
    var upFeeList: List<UpService>? = null
    var tasks: List<TasksBean>? = null
    var photoList: List<String>? = null

    /**
     * The type starts at -1 rather than 0, so an unset type stays distinguishable from a real 0.
     */
    class UpService : Serializable {
        var fee = 0.0
        var desc: String = ""
        var type = -1
    }

    /**
     * Coordinates are stored as strings, so they must be parsed before any numeric use.
     */
    class TasksBean : Serializable {
        var createdBy: String? = ""
        /**
         * A millisecond timestamp, held in a Long like the dates below.
         */
        var createdDate = 0L
        var demo: String? = ""
        var distanceBetweenTwoPoint = 0
        var expectedDeliveryMinutes = 0
        var expectedPickupMinutes = 0
        var fee = 0
        var fromAddrDetail: String? = ""
        var fromAddress: String = ""
        var fromName: String = ""
        var fromMobile: String = ""
        var fromLatitude: String? = ""
        var fromLongitude: String? = ""
        var toCallUp: String? = ""
        var toCity: String? = ""
        var toAddrDetail: String? = ""
        var toAddress: String = ""
        var toName: String = ""
        var toMobile: String = ""
        var toLatitude: String? = ""
        var toLongitude: String? = ""
        var goodsName: String? = ""
        var grabDate = 0L
        var fromBusiness: String? = ""
        var realDeliveryMinutes = 0
        var realPickupMinutes = 0
        var receiveAppointmentDate = 0L
        var recvCount = 0
        var sendCount = 0
        var status = 0
        var taskFlag = 0
        var taskNumber = 0
        var toBusiness: String? = ""
        var type = 0
        var weight = 0
        var pickupPassword: String? = ""
        var checkPassword: String? = ""
        var fromCity: String? = ""
        var ssUserNumber: String? = ""
        var newsgoodsName: String? = ""
        var ssUser: String? = ""
        var tipsMap: String? = ""
        var ssUserMobile: String? = ""
        var toPhoto: String? = ""
        var isPickupSynced = false
        var pickupAppointmentDate: Long = 0
        var pickupDate: Long = 0
        var isDeliverySynced = false
        var deliveryDate = 0L
        var deliveryPassword: String? = ""
        var isVehicleSynced = false
    }


    /**
     * Non-null String fields such as goods are wrapped in single quotes, giving goods='abc'. The
     * nested classes keep the default toString, so each task prints as its class name followed by
     * @ and a hex hash code.
     */
    override fun toString(): String {
        return "OrderDetailsDto(orderId=$orderId, courierMobile=$courierMobile, courierNo=$courierNo, courierName=$courierName, " +
                "courierPhoto=$courierPhoto, creator=$creator, distance=$distance, goods='$goods', goodUrl=$goodUrl, " +
                "orderNumber='$orderNumber', paymentTypeName='$paymentTypeName', pickupTime=$pickupTime, remark=$remark, " +
                "scheduleInfo=$scheduleInfo, scheduleTitle=$scheduleTitle, status=$status, total=$total, weight=$weight, " +
                "schedules=$schedules, additionFee=$additionFee, type=$type, canPickupCancel=$canPickupCancel, paymentType=$paymentType, " +
                "accountBalance=$accountBalance, cityName=$cityName, appointType=$appointType, ctime=$ctime, reminderOpen=$reminderOpen, " +
                "cityId=$cityId, couponSaveFee=$couponSaveFee, totalFeeAfterSave=$totalFeeAfterSave, isRankedCouries=$isRankedCouries, " +
                "transportation=$transportation, goodsType=$goodsType, currency=$currency, cancelReason=$cancelReason," +
                " overTime=$overTime, feeInfoList=$feeInfoList, upFeeList=$upFeeList, tasks=$tasks, photoList=$photoList)"
    }

}
