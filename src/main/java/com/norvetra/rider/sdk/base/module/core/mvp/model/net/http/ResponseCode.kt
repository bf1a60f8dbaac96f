/*
 * Maps numeric status codes to named constants, each with a key string and a message text. from()
 * resolves a code by scanning values() linearly.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.net.http

enum class ResponseCode(private val code: Int?, private val desc: String, val message: String) {

    SUCCESS(200, "success", "请求成功"),

    PARAM_EMPTY(100100, "param.empty", "必选参数为空"),

    PARAM_ERROR(100101, "param.error", "参数格式错误"),

    PARAM_VALIDATE(100102, "param.validate", "请求参数无效"),

    LOGIN_FAIL(401, "login.fail", "登录异常"),

    FORCED_UPDATES(999996, "forced.updates", "强制升级"),
    /**
     * 未绑定邮箱
     */
    UNBIND_EMAIL(501, "unbind_email", "邮箱未绑定"),

    /** 下单优惠券直接作废 */
    UN_USER_DISCOUNT_COUPON(502, "un_user_discount_coupon", "下单优惠券失效");

    /**
     * Typed Int? although every constant sets a non-null code.
     */
    fun value(): Int? {
        return code
    }

    fun desc(): String {
        return desc
    }


    companion object {
        /**
         * Matching uses ==, so null finds no constant. An unmatched code such as 404 ends the scan
         * and throws IllegalArgumentException.
         */
        fun from(s: Int?): ResponseCode {
            ResponseCode.values().forEach {
                if (s == it.value()) {
                    return it
                }
            }
            throw IllegalArgumentException("非法的用户状态")
        }

    }

}
