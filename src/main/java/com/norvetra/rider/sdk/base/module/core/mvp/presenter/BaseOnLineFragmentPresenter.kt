/*
 * Base presenter for fragments whose content comes from a network request. It holds the attached
 * view, and its inner OnLineResultCallBack turns each request event into a replaceView call with
 * an OnLineViewEnum state: loading at start, success or empty on a result, failed on errors, with
 * an error toast for parameter problems. Every callback reads the view when it fires and does
 * nothing while none is attached, so attachView must run before results can be shown. Saved state
 * goes through DataAutoAccess, and context is derived from the view.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.presenter

import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.ResponseCallBack
import com.norvetra.rider.sdk.base.module.core.mvp.view.IOnLineBaseContract
import com.norvetra.rider.sdk.base.module.core.mvp.view.OnLineViewEnum
import com.norvetra.rider.sdk.base.module.sdk.DataAutoAccess

/**
 * Base mvp presetner
 *
 */
abstract class BaseOnLineFragmentPresenter<V : IOnLineBaseContract.IView>() : IOnLineBaseContract.Presenter<V> {
    /**
     * Null until attachView; the callbacks reread it on each event rather than capturing it once.
     */
    protected var view: V? = null

    /**
     * When false, onStartRequest leaves the current view in place instead of switching to the
     * loading state.
     */
    protected var isShowLoadingView = true

    override fun attachView(view: V) {
        this.view = view
        // Called after the field is assigned, so the hook can already use view.
        onViewAttached()
    }

    override fun detachView() {
    }

    @CallSuper
    protected fun onViewAttached() {}

    override fun onViewInitialized() {}

    override fun onSaveInstanceState(outState: Bundle) {
        // Paired with onRestoreInstanceState, which hands this presenter and the same kind of
        // bundle to DataAutoAccess.getData.
        DataAutoAccess.saveData(this, outState)
    }

    override fun onRestoreInstanceState(outState: Bundle) {
        DataAutoAccess.getData(this, outState)
    }


    /**
     * Inner, so each callback sees the presenter's current view and isShowLoadingView; open, so a
     * subclass can override single handlers.
     */
    open inner class OnLineResultCallBack<T> : ResponseCallBack<T> {

        /**
         * A null response shows the empty state; results are shown only while
         * isViabilityFragment is true.
         */
        override fun onSuccess(response: T) {
            val iView = view
            if (iView != null) {
                if (iView.isViabilityFragment) {
                    if (response == null) {
                        iView.replaceView(OnLineViewEnum.REQUEST_EMPTY, null)
                    } else {
                        iView.replaceView(OnLineViewEnum.REQUEST_SUCCESS, response)
                    }
                }
            }
        }


        /**
         * A general error switches to the failed state without a toast, unlike the parameter
         * errors below, which also show the message.
         */
        override fun onError(e: Throwable) {
            val iView = view
            iView?.replaceView(OnLineViewEnum.REQUEST_FAILED, null)
        }

        override fun onParmError(message: String) {
            val iView = view
            if (iView != null) {
                iView.replaceView(OnLineViewEnum.REQUEST_FAILED, null)
                iView.showErrorToast(message)
            }
        }

        override fun onParmEmpty(message: String) {
            val iView = view
            if (iView != null) {
                iView.replaceView(OnLineViewEnum.REQUEST_FAILED, null)
                iView.showErrorToast(message)
            }
        }

        /**
         * These four handlers do nothing here; a subclass that needs to react to them overrides
         * them.
         */
        override fun onForceUpdateApp(message: String) {
        }

        override fun onUnBindEmail(message: String) {
        }

        override fun onLoginException(message: String) {

        }

        override fun onCode502(message: String) {

        }

        override fun onParmValidateError(message: String) {
            val iView = view
            if (iView != null) {
                iView.replaceView(OnLineViewEnum.REQUEST_FAILED, null)
                iView.showErrorToast(message)
            }
        }


        override fun onStartRequest() {
            val iView = view
            if (isShowLoadingView && iView != null) {
                iView.replaceView(OnLineViewEnum.REQUEST_LOADING, null)
            }
        }

        override fun onStopRequest() {
            if (this@BaseOnLineFragmentPresenter.view == null) {

            }

        }


    }

    /**
     * view is a mutable property, so it cannot be smart-cast and is cast explicitly; a Fragment
     * whose context is null makes the !! throw, and a null view or any other type reaches the
     * NullPointerException below.
     */
    override val context: Context? get() {
        if (view is Context) {
            return view as Context
        }
        if (view is Fragment) {
            return (view as Fragment).context!!
        }
        throw NullPointerException("BasePresenter:view is't instance of Context,can't use getContext() method.")
    }


}
