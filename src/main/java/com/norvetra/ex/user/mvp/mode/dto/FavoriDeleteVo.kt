/*
 * Carries the ids sent as the batch favorite-courier delete body.
 */
package com.norvetra.ex.user.mvp.mode.dto

/**
 *
 * @Description 常用骑手批量删除数据
 */
class FavoriDeleteVo {

    /**
     * Stays null until assigned, and its entries may be null.
     */
    var ids: Array<Long?>? = null
}
