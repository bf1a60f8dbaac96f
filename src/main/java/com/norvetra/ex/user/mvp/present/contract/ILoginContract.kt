/*
 * Pairs a presenter that takes a mobile string and has a no-argument getCityCode with a view that
 * gets a Boolean for its next button, a failure string and a list of CountryListDto.
 */
package com.norvetra.ex.user.mvp.present.contract

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto

interface ILoginContract {

    interface View : IBaseContract.View {
        fun updateNextBtn(isSure: Boolean)

        fun mobileFail(fail: String)
        fun updateCityCode(modelList: List<CountryListDto>)

    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun next(mobile: String)
        fun getCityCode()
    }
}
