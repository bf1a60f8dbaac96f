/*
 * Holds a time range, paging values and transaction type as private fields.
 */
package com.norvetra.ex.user.mvp.mode.dto

class WalletTransactions {
    private var sTime: String? = null
    private var eTime: String? = null
    private var pageNo = 0
    private var pageSize = 0
    private var transType = 0
}
