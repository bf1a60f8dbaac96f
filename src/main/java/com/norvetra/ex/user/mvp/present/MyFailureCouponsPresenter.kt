/*
 * Loads a page of coupons for a given status by passing the paging arguments to the injected user
 * model service.
 */
package com.norvetra.ex.user.mvp.present

import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.mode.dto.CouponsDto
import com.norvetra.ex.user.mvp.present.contract.IMyFailureCoupons
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BaseOnLineFragmentPresenter
import javax.inject.Inject

class MyFailureCouponsPresenter @Inject
constructor(): BaseOnLineFragmentPresenter<IMyFailureCoupons.View>(), IMyFailureCoupons.Presenter {

    // pageNo, pageSize and status go to the service unchanged. The callback expects a BasePageInfo
    // of CouponsDto.
    override fun getFailureCouponsInfo(pageNo: Int, pageSize: Int, status: Int) {
        service.getFailCouponsInfo(pageNo, pageSize, status, object : OnLineResultCallBack<BasePageInfo<CouponsDto>>(){

        })
    }

    @Inject
    lateinit var service: IUserModelService


}
