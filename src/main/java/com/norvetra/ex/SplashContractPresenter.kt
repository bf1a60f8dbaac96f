/*
 * Presenter for the splash screen that runs a countdown of 3 and opens either the order screen or
 * the user screen. dispatchPage subscribes to CountDownUtils and keeps the Disposable, which jump
 * and detachView share to stop further ticks. When logged in, getFlashExInfo fetches user info and
 * calls jump on every outcome, clearing the stored courier token first on error. When not logged
 * in, it jumps at once. jump moves to the main thread, starts the chosen activity with the extras
 * and finishes the view.
 */
package com.norvetra.ex

import android.content.Intent
import android.os.Bundle
import com.norvetra.ex.order.mvp.view.OrderActivity
import com.norvetra.ex.order.utils.CountDownUtils
import com.norvetra.ex.user.mvp.mode.impl.UserModelService
import com.norvetra.ex.user.mvp.view.UserActivity
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class SplashContractPresenter @Inject constructor() : BasePresenter<ISplashContract.View>(), ISplashContract.Presenter {
    /**
     * Set in onSubscribe and null until dispatchPage's subscription starts, which is why the other
     * methods null-check it.
     */
    private var disposable: Disposable? = null
    override fun dispatchPage() {
        CountDownUtils.newInstance()
                .countDown(3, object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    // Each tick value is pushed to the view as text on the main thread, and is
                    // skipped once the view is detached or the subscription is disposed.
                    override fun onNext(aLong: Long) {
                        if (view != null) {
                            if (!disposable!!.isDisposed) {
                                Logger.i("当前的长度为=$aLong")
                                changeTread2Main(object : ManiThread {
                                    override fun main() {
                                        view.updateCountDown(aLong.toString())
                                    }
                                })
                            }
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {
                        if (!disposable!!.isDisposed) {
                            view
                        }
                    }
                })
    }

    /**
     * Disposing here stops ticks from reaching a view that is gone.
     */
    override fun detachView() {
        super.detachView()
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
    }

    /**
     * Stops the countdown first so that no tick updates the view after the jump.
     */
    override fun jump(extras: Bundle?) {
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
        changeTread2Main(object : ManiThread {
            override fun main() {
                Logger.e("token=${token!!}")
                try {
                    view.prepareJump()
                    // isLogin() picks the target: OrderActivity when logged in, otherwise
                    // UserActivity; the launch extras are passed along to it.
                    val intent = if (isLogin()) {
                        Intent(context, OrderActivity::class.java)
                    } else {
                        Intent(context, UserActivity::class.java)
                    }
                    if (extras != null) {
                        intent.putExtras(extras)
                    }
                    // Finishing the splash view takes it off the back stack once the next screen
                    // has started.
                    context.startActivity(intent)
                    view.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                    e.printStackTrace()
                    Logger.e("Login =$e")
                    e.printStackTrace()
                    view.showErrorToast("启动页跳转失败：$e")
                }
            }
        })
    }

    override fun getFlashExInfo(extras: Bundle?) {
        if (isLogin()) {
            UserModelService()
                    .getUserInfo(object : ResultCallBack<UserInfo>() {
                        override fun onSuccess(response: UserInfo) {
                            jump(extras)
                        }

                        override fun onLoginException(message: String) {
                            jump(extras)
                        }

                        override fun onError(e: Throwable) {
                            GlobalPreference.set(GlobalPreference.KEY.GLOBAL_COURIER_TOKEN, "")
                            jump(extras)
                        }
                    })
        } else {
            jump(extras)
        }
    }
}
