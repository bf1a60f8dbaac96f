/*
 * Backs the login screen. It fetches country codes, saves them and passes them to the view. It
 * routes to the verification page with the entered mobile number, and it toggles the Next button
 * as the phone input changes.
 */
package com.norvetra.ex.user.mvp.present

import android.os.Bundle
import android.text.Editable
import android.widget.EditText
import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.present.contract.ILoginContract
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.RxFrMobileWidget
import com.norvetra.rider.sdk.base.module.sdk.FrTextWatcher
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.utils.RxRegTool
import com.norvetra.rider.sdk.utils.sp.RxObjectSaveUtil
import javax.inject.Inject

class LoginPresent @Inject constructor() : BasePresenter<ILoginContract.View>(), ILoginContract.Presenter {

    @Inject
    lateinit var service: IUserModelService


    /**
     * 获取国家代码
     * **/
    override fun getCityCode() {
        isShowLoading = false
        service.getCountryCode(object : ResultCallBack<List<CountryListDto>>() {
            override fun onSuccess(response: List<CountryListDto>) {
                // The list is saved even when the fragment is no longer viable; only the view
                // update is skipped.
                RxObjectSaveUtil.saveCountryCity(context, response)
                if (view.isViabilityFragment) {
                    view.updateCityCode(response)
                }
            }
        })
    }

    override fun next(mobile: String) {  // 验证码页传递手机号。
        val bundle = Bundle()
        // The mobile number goes to the verification fragment in the bundle under KEY_MOBILE.
        bundle.putString(KeyConstants.IntentKey.KEY_MOBILE, mobile)

        RouteManager.showVerificationFragment(context, bundle)

    }

    /**
     * 输入监听.
     * **/
    fun inputListener(editText: EditText, mobileCode: RxFrMobileWidget) {
        object : FrTextWatcher(editText) {
            override fun afterTextChanged(s: Editable) {
                // After every change to editText, validity is checked on mobileCode.mobile rather
                // than on the edited text itself.
                view.updateNextBtn(RxRegTool.checkPhone(mobileCode.mobile))
            }

        }
    }

}
