/*
 * Enumerates load states, each with an integer code and a Chinese description, and maps a code
 * back to its state.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view

enum class OnLineViewEnum(val type: Int, val typeDesc: String) {
    REQUEST_EMPTY(0, "数据为空"), REQUEST_LOADING(1, "加载中"), REQUEST_FAILED(2, "数据失败"), REQUEST_SUCCESS(3, "加载成功"), REQUEST_LOADING_FAIL(4, "加载失败");

    companion object {
        /**
         * Linear scan over all constants that returns the first whose type equals the code. For
         * example, 2 gives REQUEST_FAILED, and any code outside 0–4 gives null.
         */
        fun getTaskType(type: Int): OnLineViewEnum? {
            for (value in OnLineViewEnum.values()) {
                if (value.type == type) {
                    return value
                }
            }
            return null
        }
    }

}
