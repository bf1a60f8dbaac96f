/*
 * Base presenter for an MVP layer that binds to a view, works out a Context from that view, and
 * reads login state from GlobalPreference. Its inner ResultCallBack turns network outcomes into
 * view calls: it shows and hides the loading indicator, shows error toasts, opens a forced update
 * dialog, or logs the user out. attachView must run before anything reads view, and ResultCallBack
 * reads the outer view, isShowLoading and context. A login failure runs through
 * exitLoginClearData, which clears the token and routes to the login screen.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.presenter

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.ResponseCallBack
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication
import com.norvetra.rider.sdk.base.module.core.mvp.view.update.UpdateDialogFragment
import com.norvetra.rider.sdk.base.module.sdk.DataAutoAccess
import com.norvetra.rider.sdk.base.module.sdk.bean.UpdateAppInfoBean
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.ui.toast.Toasty
import com.norvetra.rider.sdk.utils.RxDeviceTool
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool
import com.norvetra.rider.sdk.utils.RxNetworkUtil
import com.norvetra.rider.sdk.utils.sp.GlobalPreference

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import retrofit2.Response

abstract class BasePresenter<V : IBaseContract.View> : IBaseContract.Presenter<V> {

    /**
     * Set by attachView to the view itself when it is a Context, or to the Fragment's activity;
     * otherwise it stays null until context fills it.
     */
    private var mContext: Context? = null
    private var isViewInitialized: Boolean = false
    private var updateDialogFragment: UpdateDialogFragment? = null

    /**
     * lateinit, so reading it before attachView throws UninitializedPropertyAccessException.
     */
    lateinit var view: V
        protected set
    /**
     * Collects every attached view; detachView removes only the most recently attached one.
     */
    private val viewList = ArrayList<V>()
    /**
     * Subclasses set this to false to suppress showLoading and hideLoading in ResultCallBack,
     * which also suppresses the error toast in onError.
     */
    protected var isShowLoading = true
    protected val token: String?
        get() = GlobalPreference.get<String>(GlobalPreference.KEY.GLOBAL_COURIER_TOKEN, "")
    protected fun isLogin(): Boolean = !TextUtils.isEmpty(token)
    /**
     * The !! throws a NullPointerException if the preference lookup yields null.
     */
    protected val userId: Long
        get() = GlobalPreference.get<Long>(GlobalPreference.KEY.GLOBAL_COURIER_USER_ID, 0L)!!

    /**
     * Both delegate to DataAutoAccess with this presenter and the given Bundle, so saved and
     * restored fields go through the same helper.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        DataAutoAccess.saveData(this, outState)
    }

    override fun onRestoreInstanceState(outState: Bundle) {
        DataAutoAccess.getData(this, outState)
    }

    override fun attachView(v: V) {
        this.view = v
        viewList.add(v)
        if (view is Context) {
            mContext = view as Context
        } else if (view is Fragment) {
            // activity is null for a detached Fragment, which leaves mContext null and makes
            // context fall back to the application.
            mContext = (view as Fragment).activity
        }
        // Runs last, so an override already sees both view and mContext.
        onViewAttached()
    }

    override fun detachView() {
        if (viewList.size > 0) {
            viewList.remove(view)
        }
    }

    override fun onViewInitialized() {
        isViewInitialized = true
    }

    /**
     * Caches BaseApplication.get() as a fallback; the !! throws if that is also null.
     */
    override val context: Context get() {
        if (mContext == null) {
            mContext = BaseApplication.get()
        }
        return mContext!!
    }

    fun getString(id: Int): String {
        // View resources are used only while the view reports isViabilityFragment; otherwise
        // application resources are used, or "" is returned when there is no application.
        if (mContext != null && view.isViabilityFragment) {
            return mContext!!.resources.getString(id)
        } else {
            val application = BaseApplication.get() ?: return ""
            return application.resources.getString(id)
        }

    }

    protected fun verifyLogin() {
        if (!isLogin()) {
            Toasty.error(context, getString(R.string.toast_login_exception))
            view.finish()
            return
        }
    }

    @CallSuper
    protected fun onViewAttached() {
    }

    /**
     * Emits one item and runs main on the Android main thread; the subscription is not kept, so it
     * cannot be cancelled.
     */
    fun changeTread2Main(maniThread: BasePresenter.ManiThread) {
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { maniThread.main() }
    }

    protected fun showForceAppFragment(updateBean: UpdateAppInfoBean) {
        // Returns early while a dialog is already added, so repeated force-update signals do not
        // stack dialogs.
        if (updateDialogFragment != null && updateDialogFragment!!.isAdded) {
            return
        }

        updateDialogFragment = UpdateDialogFragment.newInstance(updateBean)
        updateDialogFragment!!.isCancelable = false

        updateDialogFragment!!.show(RxFragmentManagerTool.getFragmentManager(), "UpdateDialogFragment")
    }

    fun exitLoginClearData() {
        // Any exception is printed and swallowed, so the later steps may not run if an earlier one
        // throws.
        try {
            GlobalPreference.set(GlobalPreference.KEY.GLOBAL_IS_SETTING_TRANSPORTATION, false)
            GlobalPreference.set(GlobalPreference.KEY.GLOBAL_COURIER_TOKEN, "")
            RxFragmentManagerTool.popAllFragments(RxFragmentManagerTool.getFragmentManager())
            RouteManager.showLoginFragment(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun callCustomer(cityId: Int) {
        var mobile = ""
        // Only ids 83, 84 and 86 set a number; any other id leaves mobile empty.
        when (cityId) {
            83 -> mobile = "+85255550100"
            84 -> mobile = "+60355550100"
            86 -> mobile = "+6555550100"
        }
        view.showConfirmDialog(getString(R.string.dialog_call_custome), getString(R.string.command_dialog_tip),
                getString(R.string.command_dialog_confirm), DialogInterface.OnClickListener { dialog, which -> RxDeviceTool.callPhone(context, mobile) })
    }

    /**
     * 根据城市 id 设置交通方式
     */
    fun changeCityIdForTrans(cityId: Int) {
        // Uses the same three city ids as callCustomer; for example, cityId 84 stores 8, and any
        // other id leaves the stored value unchanged.
        if (86 == cityId) {
            GlobalPreference.set(GlobalPreference.KEY.GLOBAL_TRANSPORTATION, 2)
        } else if (84 == cityId) {
            GlobalPreference.set(GlobalPreference.KEY.GLOBAL_TRANSPORTATION, 8)
        } else if (83 == cityId) {
            GlobalPreference.set(GlobalPreference.KEY.GLOBAL_TRANSPORTATION, 4)
        }
    }

    /**
     * An inner class, so it uses the outer presenter's view and flags and must be created after
     * attachView.
     */
    abstract inner class ResultCallBack<T> : ResponseCallBack<T> {

        /**
         * 验证不通过
         *
         * @param message String
         */
        override fun onParmError(message: String) {
            if (view == null || !view.isViabilityFragment) {
                return
            }
            view.showErrorToast(message)
        }

        /**
         * 请求开始
         */
        override fun onStartRequest() {
            // With no network and a viable view, it shows a toast and returns without showing the
            // loading indicator.
            if (!RxNetworkUtil.isNetworkAvailable(context) && view.isViabilityFragment) {
                view.showErrorToast(getString(R.string.command_net_fail))
                return
            }
            if (view != null && isShowLoading && view.isViabilityFragment) {
                view.showLoading()
            }
        }

        /**
         * Unlike the other handlers, this hides loading without checking isViabilityFragment.
         */
        override fun onStopRequest() {
            if (view != null && isShowLoading) {
                view.hideLoading()
            }
        }

        override fun onError(e: Throwable) {
            if (view != null && isShowLoading && view.isViabilityFragment) {
                view.hideLoading()
                if (!TextUtils.isEmpty(e.message)) {
                    view.showErrorToast(e.message!!)
                }
            }
        }

        /**
         * Shows the toast without a viability check, then always clears login data.
         */
        override fun onLoginException(message: String) {
            if (view != null) {
                view.showErrorToast(getString(R.string.toast_login_exception))
            }
            exitLoginClearData()
        }

        override fun onParmValidateError(message: String) {
            if (view == null || !view.isViabilityFragment) {
                return
            }
            view.showErrorToast(message)
        }

        /**
         * 该邮箱还没有绑定
         */
        override fun onUnBindEmail(message: String) {
            // Only hides loading; no toast is shown for this outcome.
            if (view != null && isShowLoading && view.isViabilityFragment) {
                view.hideLoading()
            }
        }

        override fun onForceUpdateApp(message: String) {
            if (view == null || !view.isViabilityFragment) {
                return
            }
            val updateBean = UpdateAppInfoBean()
            updateBean.message = message
            updateBean.isForce = true
            showForceAppFragment(updateBean)

        }

        /**
         * A 502 response produces no view reaction.
         */
        override fun onCode502(message: String) {}

        override fun onParmEmpty(message: String) {
            if (view == null || !view.isViabilityFragment) {
                return
            }
            view.showErrorToast(message)
        }
    }

    protected interface IObservableCreator<T : Any> {
        fun createObservable(forceNetWork: Boolean): Observable<Response<T>>
    }

    /**
     * Callback run on the main thread by changeTread2Main.
     */
    interface ManiThread {
        fun main()
    }
}
