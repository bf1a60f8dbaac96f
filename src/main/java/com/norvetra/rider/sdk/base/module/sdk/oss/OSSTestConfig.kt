/*
 * Holds an OSS completion callback that records the request, result and exceptions in fields
 * instead of acting on them. The outcome can then be read from the callback object afterwards. The
 * outer class has a private constructor, so it cannot be created from outside.
 */
package com.norvetra.rider.sdk.base.module.sdk.oss

import android.content.Context

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult

/**
 * 功能：OSS测试配置
 */
class OSSTestConfig private constructor(context: Context) {

    /**
     * Each field starts null and is set only by whichever handler fires. Nothing resets the
     * fields, so reusing one instance can leave values from an earlier call.
     */
    class TestGetCallback : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
        var result: GetObjectResult? = null
        var request: GetObjectRequest? = null
        var clientException: ClientException? = null
        var serviceException: ServiceException? = null

        /**
         * The exception fields are left untouched on success.
         */
        override fun onSuccess(request: GetObjectRequest, result: GetObjectResult) {
            this.request = request
            this.result = result
        }

        override fun onFailure(
            request: GetObjectRequest,
            clientExcepion: ClientException?,
            serviceException: ServiceException?
        ) {
            // Either exception may be null, as this OSS interface allows, and both are stored as
            // given.
            this.request = request
            this.clientException = clientExcepion
            this.serviceException = serviceException
        }
    }
}
