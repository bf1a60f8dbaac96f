/*
 * Serves as the base for order fragments and ties a Dagger-injected presenter to the fragment
 * lifecycle. During create, the subclass injects the presenter through initPresenter using the
 * application's component. The presenter is then attached with this fragment as its view and
 * restored from the saved state, or from the arguments when there is none. Saving state, view
 * creation and destruction are passed on to the presenter. It also maps transport codes to display
 * text.
 */
package com.norvetra.ex.order.mvp.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment.LocalBaseFragment
import javax.inject.Inject

abstract class OrderLocalBaseFragment<V : IBaseContract.View, P : IBaseContract.Presenter<V>> : LocalBaseFragment() {

    @Inject
    lateinit var presenter: P
    private var loadingView: View? = null

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        initPresenter(BaseApplication.get()!!.appComponent!!)
        if (presenter != null) {
            // This unchecked cast relies on each subclass implementing its contract view type V.
            presenter.attachView(this as V)
            // With no saved state, the arguments must be non-null or this throws.
            presenter.onRestoreInstanceState(savedInstanceState ?: arguments!!)
        }
    }

    override fun destroyView() {
        super.destroyView()
        if (presenter != null) {
            presenter.detachView()
        }
    }

    override fun destroy() {
        if (presenter != null) {
            presenter.detachView()
        }
    }

    override fun setContextColorBg(): Int {
        return R.color.color_f1
    }

    override fun saveInstanceState(outState: Bundle) {
        if (presenter != null) {
            presenter.onSaveInstanceState(outState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (presenter != null) {
            presenter.onViewInitialized()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // 交通方式代码转为显示文字
    fun getTranslation(transportation: Int): String {
        val transText: String
        // Only 2, 4 and 8 have their own cases. Code 4 and any unlisted value, such as 0, give the
        // public transport text.
        when (transportation) {
            2 -> transText = context.resources.getString(com.norvetra.ex.order.R.string.transport_motor)
            4 -> transText = context.resources.getString(com.norvetra.ex.order.R.string.transport_public)
            8 -> transText = context.resources.getString(com.norvetra.ex.order.R.string.transport_car)
            else -> transText = context.resources.getString(com.norvetra.ex.order.R.string.transport_public)
        }
        return transText
    }


}
