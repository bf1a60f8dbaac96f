/*
 * Gives fragments an injected presenter whose life follows the fragment's. On create,
 * initPresenter runs with the application component and must fill presenter before attachView is
 * called. The presenter then receives the saved state, or the arguments when there is none. It is
 * told when the view is being created, saves into outState, and is detached when the view or the
 * fragment is destroyed.
 */
package com.norvetra.ex.user.mvp.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment.LocalBaseFragment
import com.github.ybq.android.spinkit.SpinKitView
import javax.inject.Inject

abstract class UserLocalBaseFragment<V : IBaseContract.View, P : IBaseContract.Presenter<V>>
    : LocalBaseFragment() {

    @Inject
    lateinit var presenter: P
    private var spinKitView: SpinKitView? = null
    private var loadingView: View? = null

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        initPresenter(BaseApplication.get()!!.appComponent!!)
        // The cast is unchecked, so a subclass must itself implement V.
        presenter.attachView(this as V)

        // without a saved state the presenter is restored from the fragment arguments
        val state = savedInstanceState ?: arguments!!
        presenter.onRestoreInstanceState(state)
    }


    override fun destroyView() {
        super.destroyView()
        presenter.detachView()
    }

    override fun saveInstanceState(outState: Bundle) {
        presenter.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is notified before the base class builds the view.
        presenter.onViewInitialized()
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun destroy() {
        presenter.detachView()
    }


}
