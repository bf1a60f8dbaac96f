package com.norvetra.ex.user.mvp.mode.dto

/**
 *
 * @Description 交易记录数据
 */
data class AccountTransactionsDto(
    val transName: String = "",
    val amount: Int = 0,
    val balance: Int = 0,
    val createTime: String = "",
    val transNo: String = ""

)
