/*
 * Defines the order statuses with numeric codes, labels and allowed next statuses, and checks
 * transitions against them. checkStatus resolves the current code through from, then scans that
 * entry's comma-separated route; checkStatusDesc maps a code to a localized label. from and
 * checkStatus are instance methods, so callers reach them through any entry.
 */
package com.norvetra.rider.sdk.base.module.sdk.order

import android.text.TextUtils
import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication

// route：当前状态可流转到的下一状态值，以逗号分隔
enum class OrderStatusEnum(private val value: Int, private val desc: String, private val route: String) {
    CLOSED(0, "已关闭", ""),

    PENDING_PAY(15, "待支付", "20,0"),
    PENDING_GRAB(20, "待抢单", "30,64"),
    REASSIGN(21, "重新派单", "30,64"),
    GRABBED(30, "已抢单", "40,42,44,30,21,64,52"),
    CALL_SENDER(40, "致电寄方", "42,44,30,21,64"),
    IN_PLACE(42, "已就位", "44,21,30,64"),
    PICKUP(44, "已取件", "52,21,30,62,60,30,64,46"),

    //取消
    APPLY_CANCEL(46, "用户申请取消", "47,48,52,62,60,64"),
    COURIER_DISAGREE(47, "不同意用户取消", "52,62,60,64"),
    COURIER_AGREE(48, "同意用户取消", "52,62,60,64"),

    //已取件
    CALL_RECEIVER(52, "致电收方", "46,60,62,21,30,64,55"),
    BUY(55, "已购买", "60,62,21,30,64"),
    FINISHED(60, "闪送完成", ""),
    PART_FINISHED(62, "部分完成", "60"),
    ABORTED(64, "已取消", "");

    fun value(): Int = value

    fun desc(): String = desc

    fun route(): String = route

    /**
     * Throws IllegalArgumentException for null or for a code no entry has, such as 10.
     */
    fun from(s: Int?): OrderStatusEnum {
        for (ose in values()) {
            val value = ose.value()
            if (s != null && value == s) {
                return ose
            }
        }
        throw IllegalArgumentException("非法的状态值")
    }

    /**
     * Terminal codes 0, 60 and 64 always give false. Otherwise, for example, current 20 with next
     * 30: route "30,64" splits into 30 and 64, 30 matches, so true; next 40 gives false. An
     * unknown non-terminal current code throws inside from.
     */
    fun checkStatus(currentStatus: Int, nextStatus: Int): Boolean {
        if (CLOSED.value() != currentStatus
                && FINISHED.value() != currentStatus
                && ABORTED.value() != currentStatus) {
            val sequence = from(currentStatus).route()
            for (s in sequence.split(",".toRegex()).dropLastWhile { it.isEmpty() }) {
                if (!TextUtils.isEmpty(s) && s.toInt() == nextStatus) {
                    return true
                }
            }
            return false
        }

        return false
    }

    /**
     * 64 and 60 get their own strings; every other code, including unknown ones, gets the ongoing
     * string. BaseApplication.get() must be non-null here, or the !! throws.
     */
    fun checkStatusDesc(status: Int): String {
        return if (ABORTED.value == status) {
            BaseApplication.get()!!.resources.getString(R.string.order_status_canceled)
        } else if (FINISHED.value == status) {
            BaseApplication.get()!!.resources.getString(R.string.order_status_completed)
        } else if (FINISHED.value > status && GRABBED.value <= status) {
            BaseApplication.get()!!.resources.getString(R.string.order_status_ongoing)
        } else {
            BaseApplication.get()!!.resources.getString(R.string.order_status_ongoing)
        }
    }
}
