/*
 * Callback that receives a single string once a download completes.
 */
package com.norvetra.rider.sdk.base.module.sdk.oss

interface IDownSuccess { //下载成功回调接口

    fun downSuccess(bitmap: String)

}
