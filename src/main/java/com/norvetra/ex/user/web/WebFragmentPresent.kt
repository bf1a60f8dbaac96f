/*
 * Presenter for the web fragment, created by Dagger through its no-argument @Inject constructor on
 * top of BasePresenter.
 */
package com.norvetra.ex.user.web

import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter

import javax.inject.Inject

class WebFragmentPresent @Inject constructor() :
    BasePresenter<IWebViewContract.View>(),
    IWebViewContract.Presenter {
    override fun load(url: String) {

    }
}
