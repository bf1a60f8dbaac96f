package com.norvetra.ex.order.utils

/**
 * 订单预约类型
 */
enum class OrderAppointTypeEnum(val type: Int, val typeDesc: String) {

    /**
     * 及时单
     */
    ORDER_IMMEDIATE(0, "及时单"),

    /**
     * 普通预约单
     */
    ORDER_SCHEDULED(1, "预约单"),

    /**
     * 超长预约单
     */
    ORDER_OVERLENGTH_SCHEDULED(4, "超长预约单");

    companion object {
        /**
         * Returns the appointment type with this code, or null when no code matches.
         */
        fun getOrderAppointType(type: Int): OrderAppointTypeEnum? {
            for (appointType in values()) {
                if (appointType.type == type) return appointType
            }
            return null
        }
    }
}
