/*
 * Fills the guide banner with three inflated guide layouts. It lets BannerManager set up the
 * banner view, then hands the views to it with a UrlImgAdapter.
 */
package com.norvetra.ex.user.mvp.present

import android.view.LayoutInflater
import android.view.View
import com.norvetra.ex.sdk.BannerManager
import com.norvetra.ex.sdk.SsBannerView
import com.norvetra.ex.sdk.adapter.UrlImgAdapter
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.present.contract.IUserGuidePresenter
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import javax.inject.Inject

class UserGuidePresenter @Inject
constructor() : BasePresenter<IUserGuidePresenter.View>(), IUserGuidePresenter.Presenter {

    private val mBannerList = mutableListOf<View>()

    // Views are appended to mBannerList without clearing it, so each further call adds three more
    // pages.
    override fun initBannerList(bannerView: SsBannerView) {
        // Inflating with a null root means each layout's own root layout parameters are not
        // applied.
        mBannerList.add(LayoutInflater.from(context).inflate(R.layout.user_guide_1, null))
        mBannerList.add(LayoutInflater.from(context).inflate(R.layout.user_guide_2, null))
        mBannerList.add(LayoutInflater.from(context).inflate(R.layout.user_guide_3, null))

        BannerManager.init(context, bannerView)
        bannerView.setAdapter(UrlImgAdapter(context), mBannerList as MutableList<Any?>?)
    }

}
