/*
 * User profile holder; every field except firstOrder and courierMobile is a val with no
 * constructor, so Kotlin code cannot change it from its default.
 */
package com.norvetra.rider.sdk.base.module.sdk.bean

class UserInfo {
    val address: String? = null
    val bindEmailStatus: Int = 0
    val birthday: String? = null
    val email: String? = null
    //是否为第一次下单
    var firstOrder: Boolean = false
    val headImg: String? = null
    val level: Int = 0
    val mobile: String? = null
    val nickName: String? = null
    val score: Int = 0
    val sex: String? = null
    val inviteCourierCode: String = ""
    var courierMobile: String = ""
}
