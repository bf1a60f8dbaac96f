/*
 * Declares storing and reading a T keyed by a mode string; setSp takes no value to store.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.net

interface ISpDataModel<T> {

    // 设置到SP中
    fun setSp(mode: String)

    // 从SP中获取数据
    fun getSp(mode: String): T


}
