/*
 * Lists the history-order filter categories, each with an integer type and a display label;
 * getTaskType maps a type back to its entry.
 */
package com.norvetra.rider.sdk.base.module.sdk.order

/**
 * 历史订单状态
 */

enum class HistoryStatusEnum private constructor(val type: Int, val typeDesc: String) {
    ALL(1, "全部"),
    PEND(2, "待抢单"),
    PICKUP(3, "待取件"),
    PICKUPED(4, "待闪送"),
    RATING(5, "待评价"),
    ABORTED(6, "取消单"),
    SEARCH(7, "搜索单"),
    DOING(8, "进行中"),
    FINISHED(9, "完成单");


    companion object {
        /**
         * Linear search over all entries; a type with no match, such as 0 or 10, returns null.
         */
        fun getTaskType(type: Int): HistoryStatusEnum? {
            for (hse in HistoryStatusEnum.values()) {
                if (hse.type == type)
                    return hse
            }
            return null
        }
    }
}
