package com.norvetra.ex.user.mvp.mode.dto

/**
 * One wallet transaction type: name is shown, value is sent back as transType (-1 = all).
 */
class WalletTransTypesDto {
    var name: String = ""
    var value: Int = 0
}
