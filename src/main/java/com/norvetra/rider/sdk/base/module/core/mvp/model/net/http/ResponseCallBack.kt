/*
 * Request callback: onSuccess receives a T and onError a Throwable; T is contravariant.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.net.http

interface ResponseCallBack<in T> : IResponseException {

    fun onSuccess(response: T)

    fun onError(e: Throwable)

}
