/*
 * Connects the coupon screens to the injected IUserModelService. It loads paged coupon lists,
 * either general ones by type or ones for an order, and redeems coupon codes with or without a
 * city. Both list queries deliver only a non-null page list to the same callCouponsInfoSuccess.
 * Both redemptions show the same success toast and then call exchangeCouponsSuccess.
 */
package com.norvetra.ex.user.mvp.present

import android.os.Bundle
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.mode.dto.CouponsDto
import com.norvetra.ex.user.mvp.present.contract.IMyCoupons
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import javax.inject.Inject

class MyCouponsPresenter @Inject constructor() : BasePresenter<IMyCoupons.View>(), IMyCoupons.Presenter {
    @Inject
    lateinit var service: IUserModelService
    override fun queryFailureInstructions() {
    }

    override fun naviFailureCoupons() {
        // Opens the failed-coupons page with an empty Bundle, so it receives no arguments.
        RouteManager.showFailCouponsFragment(context, Bundle())
    }

    override fun getCouponsInfo(pageNo: Int, pageSize: Int, type: Int) {
        // The try covers only issuing the request; failures delivered to the callback go to
        // ResultCallBack's onError, which is not overridden here.
        try {
            service.getCouponsInfo(pageNo, pageSize, type, object : ResultCallBack<BasePageInfo<CouponsDto>>() {
                override fun onSuccess(response: BasePageInfo<CouponsDto>) {

                    val list = response.list
                    // A page whose list is null produces no view call at all.
                    if (list != null) {
                        view.callCouponsInfoSuccess(list)
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun exchangeCoupons(couponsCode: String) {
        service.exchangeCoupons(couponsCode, object : ResultCallBack<String>() {
            override fun onSuccess(response: String) {
                view.showSuccessToast(getString(R.string.command_net_success))
                view.exchangeCouponsSuccess()
            }
        })
    }

    override fun getOrderCouponsInfo(pageNo: Int, pageSize: Int, status: Int, orderNumber: String, paymentType: String) {
        try {
            service.getOrderCouponsInfo(pageNo, pageSize, status, orderNumber, paymentType, object : ResultCallBack<BasePageInfo<CouponsDto>>() {
                override fun onSuccess(response: BasePageInfo<CouponsDto>) {
                    val list = response.list
                    if (list != null) {
                        // Results land in the same view method as getCouponsInfo, so the view
                        // cannot tell which query they came from.
                        view.callCouponsInfoSuccess(list)
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun exchangeOrderCoupons(couponsCode: String, cityId: Int) {

        // Same as exchangeCoupons, except the city id is sent along with the code.
        service.exchangeOrderCoupons(couponsCode, cityId, object : ResultCallBack<String>() {
            override fun onSuccess(response: String) {
                view.showSuccessToast(getString(R.string.command_net_success))
                view.exchangeCouponsSuccess()
            }
        })
    }
}
