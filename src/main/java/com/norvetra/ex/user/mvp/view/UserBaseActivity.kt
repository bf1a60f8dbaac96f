/*
 * Base activity that ties an injected presenter to the activity lifecycle. onCreate injects it,
 * restores state, attaches this activity as the view, notifies it, then runs initView and
 * initData. Saving state and destroying are forwarded to the presenter, which detaches on destroy.
 */
package com.norvetra.ex.user.mvp.view

import android.os.Bundle
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.activity.BaseCommonActivity
import javax.inject.Inject

abstract class UserBaseActivity<V : IBaseContract.View, P : IBaseContract.Presenter<V>> : BaseCommonActivity() {

    /**
     * Presenter
     */
    @Inject
    lateinit var presenter: P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化Presenter
        initPresenter(BaseApplication.get()!!.appComponent!!)
        //装载保存的信息
        if(savedInstanceState != null){
            // A saved bundle takes priority, so intent extras are only read on a fresh launch.
            presenter.onRestoreInstanceState(savedInstanceState)
        }else{
            if(intent.extras != null){
                presenter.onRestoreInstanceState(intent.extras!!)
            }
        }
        //绑定View
        presenter.attachView(this as V)
        // Runs after state restore and attach, so the presenter already has both here.
        presenter.onViewInitialized()

        initView()
        initData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        presenter.onSaveInstanceState(outState)
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()

        // Detaches after super.onDestroy.
        presenter.detachView()
    }


}
