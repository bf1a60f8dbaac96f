/*
 * Presenter for the big-picture view contract, adding nothing beyond BasePresenter.
 */
package com.norvetra.ex.order.mvp.present

import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter

import javax.inject.Inject

class BigPicFragmentPresent @Inject constructor() :BasePresenter<IBigPicContract.View>() ,IBigPicContract.Presenter{
}
