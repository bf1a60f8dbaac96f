/*
 * Gives order screens a Dagger-injected presenter and a fixed startup order: inject, restore
 * presenter state, then initView and initData. The presenter also receives save-state callbacks
 * and is detached on destroy.
 */
package com.norvetra.ex.order.mvp.view

import android.os.Bundle
import com.norvetra.ex.order.R
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.activity.BaseCommonActivity
import javax.inject.Inject

abstract class OrderBaseActivity<V : IBaseContract.View, P : IBaseContract.Presenter<V>> : BaseCommonActivity() {
    @Inject
    lateinit var presenter: P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses must inject presenter in initPresenter, since every later step here reads it.
        initPresenter(BaseApplication.get()!!.appComponent!!)
        // Saved state wins over launch extras; on a fresh start with extras, the presenter
        // restores from the intent's bundle instead.
        if (savedInstanceState != null) {
            presenter.onRestoreInstanceState(savedInstanceState)
        } else {
            if (intent.extras != null)
                presenter.onRestoreInstanceState(intent.extras!!)
        }
        initView()
        initData()
    }

    override fun contextViewId(): Int {
        return R.layout.activity_comm_main
    }

    override fun initData() {

    }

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
