package com.norvetra.ex.user.mvp.mode.dto

/**
 *
 * @Description 常用骑手数据
 */
class FavorDto {
    var id: Long = 0//骑手ID
    var courierPhoto: String = ""//骑手头像地址
    var courierName: String? = null//骑手名
    var count = 0//次数
    /**
     * Uses the same 0/1 codes as blockListCourier's type.
     */
    var status = 0 //0:屏蔽 1:拉黑
    var isChecked:Boolean = false
}
