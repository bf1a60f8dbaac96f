/*
 * Pairs the web fragment's view with a presenter whose one added operation is load(url).
 */
package com.norvetra.ex.user.web

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

/**
 * webView
 */
interface IWebViewContract {
    interface View : IBaseContract.View {

    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun load(url: String)
    }
}
