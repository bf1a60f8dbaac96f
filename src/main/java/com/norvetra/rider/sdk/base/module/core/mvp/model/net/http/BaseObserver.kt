/*
 * Adapts an RxJava Observer of ResponseBean to a ResponseCallBack. onSubscribe signals the start
 * of a request. onNext sorts each response by its code into onSuccess, one of the coded callbacks,
 * or onError. onNext, onError and onComplete each end with onStopRequest. A code matched by none
 * of the ResponseCode branches becomes a Throwable that carries the server's message.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.net.http

import android.text.TextUtils

import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.ResponseBean
import com.google.gson.JsonSyntaxException

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * @Description 请求回调封装类（前期处理）
 */
class BaseObserver<T>//IResponse 自定义的请求类
(iResponse: ResponseCallBack<T>) : Observer<ResponseBean<T>> {

    /**
     * Set from the constructor argument; every callback below goes through whatever this holds at
     * the time.
     */
    var callBack: ResponseCallBack<T> = iResponse

    /**
     * 被订阅，让Loading进度条出现
     * @param d 订阅句柄
     */
    override fun onSubscribe(d: Disposable) {
        // The Disposable is not kept, so this observer never cancels the subscription itself.
        callBack.onStartRequest()
    }

    /**
     * 请求成功
     * @param responseBean 请求结果实体
     */
    override fun onNext(responseBean: ResponseBean<T>) {
        try {
            val code = responseBean.code

            if ((code == ResponseCode.SUCCESS.value())) {//请求成功
                // A success with null data still reaches onSuccess, with an empty string passed as
                // T.
                if (responseBean.data == null) {
                    callBack.onSuccess("" as T)
                } else {
                    callBack.onSuccess(responseBean.data as T)
                }
            } else if (code == ResponseCode.PARAM_EMPTY.value()) {//参数为空
                // Each coded callback gets errMsg, or msg when errMsg is null or empty, or "" when
                // both are missing.
                callBack.onParmEmpty((if (TextUtils.isEmpty(responseBean.errMsg)) responseBean.msg else responseBean.errMsg) ?: "")
            } else if (code == ResponseCode.PARAM_ERROR.value()) {//参数错误
                callBack.onParmError((if (TextUtils.isEmpty(responseBean.errMsg)) responseBean.msg else responseBean.errMsg) ?: "")
            } else if (code == ResponseCode.PARAM_VALIDATE.value()) {//参数验证错误
                callBack.onParmValidateError((if (TextUtils.isEmpty(responseBean.errMsg)) responseBean.msg else responseBean.errMsg) ?: "")
            } else if (code == ResponseCode.LOGIN_FAIL.value()) {// 登陆异常 App退出到登陆界面
                callBack.onLoginException((if (TextUtils.isEmpty(responseBean.errMsg)) responseBean.msg else responseBean.errMsg) ?: "")
            } else if (code == ResponseCode.UNBIND_EMAIL.value()) {// 未绑定邮箱重定向到邮箱绑定
                callBack.onUnBindEmail((if (TextUtils.isEmpty(responseBean.errMsg)) responseBean.msg else responseBean.errMsg) ?: "")
            }else if (code == ResponseCode.FORCED_UPDATES.value()) {// 强制更新APP
                callBack.onForceUpdateApp((if (TextUtils.isEmpty(responseBean.errMsg)) responseBean.msg else responseBean.errMsg) ?: "")
            } else if (code == ResponseCode.UN_USER_DISCOUNT_COUPON.value()) {// 可用优惠券
                callBack.onCode502((if (TextUtils.isEmpty(responseBean.errMsg)) responseBean.msg else responseBean.errMsg) ?: "")
            }else {
                // Example: the code matches no branch, errMsg is empty and msg is "timeout", so
                // onError receives Throwable("timeout").
                val errMsg =
                    if (TextUtils.isEmpty(responseBean.errMsg)) responseBean.msg else responseBean.errMsg
                onError(Throwable(errMsg))
            }
        } catch (e: JsonSyntaxException) {
            // Only JsonSyntaxException is caught here and routed like an unknown code; other
            // exceptions propagate once finally has run.
            onError(e)
        } finally {
            // Runs after whichever callback fired above, and also when an exception leaves the try
            // block.
            callBack.onStopRequest()
        }

    }


    /**
     * 请求失败
     * @param e 回调错误
     */
    override fun onError(e: Throwable) {
        // Forwards the error, then signals the stop; both RxJava and the unmatched-code path in
        // onNext call this.
        callBack.onError(e)
        callBack.onStopRequest()
    }


    /**
     * 完成请求，让Loading消失
     */
    override fun onComplete() {
        callBack.onStopRequest()
    }
}
