/*
 * Wallet data holder; currency defaults to empty, while balance and frozen default to zero.
 */
package com.norvetra.rider.sdk.base.module.sdk.bean

class MyWalletInfoDto {

    //钱包币种
    var currency: String = ""

    //余额
    var balance: Int = 0

    //冻结金额
    var frozen: Long = 0
}
