package com.norvetra.rider.sdk.base.module.core.mvp.model.net.http

/**
 * T is the response type handed to onSuccess. The class is open so subclasses can override its
 * members.
 */
open class ImplResponseCallback<T> : ResponseCallBack<T> {
    override fun onSuccess(response: T) {
        TODO("not implemented")
    }

    override fun onError(e: Throwable) {
        TODO("not implemented")
    }

    override fun onLoginException(message: String) {
        TODO("not implemented")
    }

    override fun onParmEmpty(message: String) {
        TODO("not implemented")
    }

    override fun onParmError(message: String) {
        TODO("not implemented")
    }

    override fun onParmValidateError(message: String) {
        TODO("not implemented")
    }

    override fun onStartRequest() {
        TODO("not implemented")
    }

    override fun onStopRequest() {
        TODO("not implemented")
    }

    override fun onUnBindEmail(message: String) {
        TODO("not implemented")
    }

    override fun onForceUpdateApp(message: String) {
        TODO("not implemented")
    }

    override fun onCode502(message: String) {
        TODO("not implemented")
    }


}
