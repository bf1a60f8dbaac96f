/*
 * Base activity that gets its presenter injected, gives it saved or launch state, and ties it to
 * the activity's lifecycle. onCreate first injects the presenter through initPresenter. It then
 * restores state from the saved Bundle, or else from the launch intent's extras. After that it
 * attaches the view and runs setStatusBarColor, initView and initData in that order.
 * onSaveInstanceState and onDestroy pass state saving and detaching to the presenter.
 */
package com.norvetra.ex

import android.os.Bundle
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.activity.BaseCommonActivity
import javax.inject.Inject

abstract class BaseAppActivity<V : IBaseContract.View, P : IBaseContract.Presenter<V>> : BaseCommonActivity() {
    @Inject
    lateinit var presenter: P
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter(BaseApplication.get()!!.appComponent!!)
        if (savedInstanceState != null) {
            presenter.onRestoreInstanceState(savedInstanceState)
        } else {
            val intent = this.intent
            if (intent.extras != null) {
                presenter.onRestoreInstanceState(intent.extras!!)
            }
        }
        // The unchecked cast requires every subclass to also implement V, which is the view type
        // the presenter expects.
        presenter.attachView(this as V)
        presenter.onViewInitialized()
        setStatusBarColor()
        initView()
        initData()
    }

    override fun initData() {}
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (presenter != null) {
            presenter.onSaveInstanceState(outState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter.detachView()
        }
    }
}
