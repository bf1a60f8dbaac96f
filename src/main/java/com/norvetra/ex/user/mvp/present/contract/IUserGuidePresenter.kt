/*
 * Pairs an empty view with a presenter whose single method takes an SsBannerView widget directly.
 */
package com.norvetra.ex.user.mvp.present.contract

import com.norvetra.ex.sdk.SsBannerView
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface IUserGuidePresenter {
    interface View : IBaseContract.View {

    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun initBannerList(bannerView: SsBannerView)
    }
}
