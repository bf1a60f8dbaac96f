/*
 * Callback with no arguments, signalling that an upload has finished.
 */
package com.norvetra.rider.sdk.base.module.sdk.oss

interface IUploadSuccess { //上传OSS成功接口
    fun updateLoadSuccess()
}
