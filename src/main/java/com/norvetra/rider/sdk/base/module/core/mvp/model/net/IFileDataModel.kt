/*
 * Declares reading a T from a file path and saving any RootBean subtype to a path, with success
 * reported as a Boolean.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.net

import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.RootBean

interface IFileDataModel<T> {

    // 获取硬盘数据
    fun getFileContext(filePath: String): T

    // 将数据保存到硬盘中
    fun <D : RootBean> saveFileContext(d: D, filePath: String): Boolean

}
