/*
 * Success and failure callback pair for OSS requests. Both type parameters are contravariant, so a
 * handler for a wider type can stand in for a narrower one.
 */
package com.norvetra.rider.sdk.base.module.sdk.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException

/**
 * OSS 异步回调接口 这里定义为Kotlin形式，可兼容Java
 */
interface Callback<in Request, in Result> {
    fun onSuccess(request: Request, result: Result)

    /**
     * Both exceptions are declared non-null, so the caller must supply a value for each.
     */
    fun onFailure(
        request: Request,
        clientException: ClientException,
        serviceException: ServiceException
    )
}
