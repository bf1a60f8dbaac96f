/*
 * Generic response envelope: a payload data of type T plus code, success and message fields.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.bean

class ResponseBean<T> {
    var data: T? = null
    var msg: String? = null

    var code: Int = 0
    var success: String? = null
    var errMsg: String? = null
}
