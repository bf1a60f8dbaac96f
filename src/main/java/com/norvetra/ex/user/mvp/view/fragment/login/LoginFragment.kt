/*
 * Collects the mobile number for login and passes it to the presenter's next step from either the
 * title bar's right action or the keyboard's editor action. The presenter watches the mobile input
 * and turns that action on or off through updateNextBtn. When no cached country list exists, it
 * also fills the country code list through updateCityCode. Two links open the privacy and user
 * terms in a web fragment. Each start resets the Firebase instance ID and stores the current token
 * as the device token.
 */
package com.norvetra.ex.user.mvp.view.fragment.login

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.present.LoginPresent
import com.norvetra.ex.user.mvp.present.contract.ILoginContract
import com.norvetra.ex.user.mvp.view.fragment.UserLocalBaseFragment
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.sdk.utils.sp.RxObjectSaveUtil
import com.norvetra.rider.sdk.log.Logger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_login.*

@Route(path = "/user/view/LoginFragment")
class LoginFragment : UserLocalBaseFragment<ILoginContract.View, LoginPresent>(),
    ILoginContract.View {


    override fun getInflateView(): Int {
        return R.layout.fragment_login
    }


    override fun initData() {
        titleBarView!!.setMainTitleRightText(getString(R.string.login_next))
        titleBarView!!.setMainTitleRightListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.next(userMobileWidget!!.mobile)
            }
        })

        // The right action starts disabled and stays so until the presenter's input listener
        // reports a usable number through updateNextBtn.
        titleBarView!!.setEnableMainTitleRightText(false)
        loginPrivacyTerm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val bundle = Bundle()
                bundle.putString("title", getString(R.string.title_privacy_term))
                // The stored city id is appended as a query parameter, falling back to 83 when
                // none is saved; the user-terms link below builds its URL the same way.
                bundle.putString(
                    "url", BaseUrlConfig.URL_H5_PRIVACY + "?cityId=" + GlobalPreference.get(
                        GlobalPreference.KEY.GLOBAL_CITY_ID,
                        83
                    )
                )
                RouteManager.showWebFragment(context, bundle)
            }
        })
        loginUserTerm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val bundle = Bundle()
                bundle.putString("title", getString(R.string.title_user_term))
                bundle.putString(
                    "url", BaseUrlConfig.URL_H5_AGREEMENT + "?cityId=" + GlobalPreference.get(
                        GlobalPreference.KEY.GLOBAL_CITY_ID,
                        83
                    )
                )
                RouteManager.showWebFragment(context, bundle)
            }
        })

        // Codes are requested from the presenter only when the cache read returns null; the result
        // comes back through updateCityCode.
        val cityDtoList: List<CountryListDto>? =
            RxObjectSaveUtil.readCountryCity(context)

        if (cityDtoList == null) {
            presenter.getCityCode()
        }

        // Hooks the presenter to the raw mobile EditText and to the widget so it can judge the
        // input and toggle the right action.
        presenter.inputListener(userMobileWidget!!.userLoginMobile!!, userMobileWidget!!)

        deleteFirebaseId()

        loginInputMobile.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                sendEmailForLogFile()
            }

        })

        userMobileWidget.setEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Any editor action, whatever its id or key event, triggers next and is reported
                // as consumed by returning true.
                presenter.next(userMobileWidget!!.mobile)
                return true
            }

        })
    }

    override fun getFragmentTag(): String {
        return LoginFragment::class.java.simpleName
    }

    override fun initPresenter(appComponent: AppComponent) {
        DaggerUserFragmentComponent
            .builder()
            .appComponent(appComponent)
            .userModelModule(UserModelModule())
            .build()
            .inject(this)
    }


    override fun mobileFail(fail: String) {
    }

    override fun updateCityCode(response: List<CountryListDto>) {
        // The null check skips updates that arrive when the widget view is not available.
        if (userMobileWidget != null) {
            userMobileWidget.updateDate(response)
        }
    }

    override fun updateNextBtn(isSure: Boolean) {
        titleBarView!!.setEnableMainTitleRightText(isSure)
    }

    fun deleteFirebaseId() {
        // Deletes the Firebase instance ID on the io scheduler after a short timer, since
        // deleteInstanceId blocks, then turns auto-init on so a new ID and token can be created.
        Observable.timer(300, TimeUnit.MICROSECONDS)
            .observeOn(Schedulers.io())
            .subscribe {
                //清除clientToken
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId()
                    val firebaseMessaging = FirebaseMessaging.getInstance();
                    firebaseMessaging.setAutoInitEnabled(true)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

        // Get new Instance ID token
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        // Runs independently of the deletion above; on success the token it receives is logged and
        // saved under GLOBAL_DEVICE_TOKEN, and on failure nothing is stored.
        firebaseInstanceId.instanceId.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@OnCompleteListener
            }
            val token = task.result!!.token

            // Log and store the token
            Logger.e("device_token=$token")
            GlobalPreference.set(GlobalPreference.KEY.GLOBAL_DEVICE_TOKEN, token)
        })

    }

    override fun getTitle(): String {
        return ""
    }
}
