/*
 * Runs the SMS-code step of login for the mobile number passed in the fragment arguments. It asks
 * the presenter to send a code at start and logs in once the code input completes. The presenter
 * answers through the contract methods: send results start or reset a countdown on the resend
 * label, and login results either re-enable input or clear the fragment stack and open the order
 * main screen. Tapping resend swaps to a graphic captcha, and a new SMS code is sent only after
 * the captcha verifies.
 */
package com.norvetra.ex.user.mvp.view.fragment.login

import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.present.GraphicVerificationPresenter
import com.norvetra.ex.user.mvp.present.contract.IGraphicVerificationContract
import com.norvetra.ex.user.mvp.view.fragment.UserLocalBaseFragment
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool
import com.norvetra.rider.ui.VerificationCodeInput

import kotlinx.android.synthetic.main.fragment_graphic_verification.*

@Route(path = "/user/view/verfication")
class GraphicVerificationFragment :
    UserLocalBaseFragment<IGraphicVerificationContract.View, GraphicVerificationPresenter>(),
    IGraphicVerificationContract.View,
    View.OnClickListener {


    // Mobile number read from the arguments; later callbacks dereference it with !!, so the
    // fragment must be opened with KEY_MOBILE set.
    private var loginName: String? = null

    override fun initData() {
        hideKeyBoard()
        userResendTv!!.setOnClickListener(this)
        // Loads a captcha image at start; tapping the image requests a fresh one through the same
        // call.
        presenter.updateGraphicImage(userGraphicImg)
        userGraphicImg!!.setOnClickListener(this)
        arguments?.let {
            loginName = it.getString(KeyConstants.IntentKey.KEY_MOBILE)
            presenter.sendMsgCode(loginName!!)
        }

        if (!TextUtils.isEmpty(loginName)) {
            // Mask the middle digits, keeping the first 3 and the last 4
            val chars = loginName!!.toCharArray()
            val sb = StringBuilder()
            for (i in chars.indices) {
                // For an 11-character number such as 13812345678 the range is 3..6, giving
                // 138****5678; numbers shorter than 8 characters give an empty range and stay
                // unmasked.
                if (i in 3..(chars.size - 5)) {
                    sb.append("*")
                } else {
                    sb.append(chars[i])
                }
            }
            userVerificationTip.text =
                String.format(resources.getString(R.string.user_verifycation_security), "+$sb")
        }
        verificationCodeInput.setOnCompleteListener(object : VerificationCodeInput.Listener {
            override fun onComplete(content: String) {
                // Fires once the code input reports completion; the same login call is also
                // reached through verifyMsgSuccess.
                presenter.login(content, loginName!!)
            }
        })
    }

    override fun loginFail() {
        // Re-enables the code input so another code can be entered after a failed login.
        verificationCodeInput.isEnabled = true
    }

    override fun getInflateView(): Int {
        return R.layout.fragment_graphic_verification
    }

    override fun getFragmentTag(): String {
        return GraphicVerificationFragment::class.java.name
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.userResendTv -> {
                // Resend does not send directly: it shows the captcha, wires the presenter to its
                // input and clears the old SMS code, so a new code is requested only from
                // verifyGraphicSuccess.
                userGraphicLayout!!.visibility = View.VISIBLE
                userMsgLayout!!.visibility = View.GONE
                presenter.inputGraphicListener(userGraphicSecurity)
                clearVerificationText(verificationCodeInput)
            }
            R.id.userGraphicImg -> {
                presenter.updateGraphicImage(userGraphicImg)
            }
        }
    }

    override fun initPresenter(appComponent: AppComponent) {
        DaggerUserFragmentComponent
            .builder()
            .appComponent(appComponent)
            .userModelModule(UserModelModule())
            .build()
            .inject(this)
    }

    override fun verifyMsgSuccess(msg: String) {
        presenter.login(msg, loginName!!)
    }

    override fun verifyGraphicSuccess(msg: String) {
        // Captcha passed: return to the SMS layout, clear the captcha boxes so the next resend
        // starts empty, and request a new code.
        userMsgLayout!!.visibility = View.VISIBLE
        userGraphicLayout!!.visibility = View.GONE
        clearVerificationText(userGraphicSecurity)
        presenter.sendMsgCode(loginName!!)
    }

    override fun verifyGraphicFail(msg: String) {
        showErrorToast(msg)
    }

    private fun clearVerificationText(view: VerificationCodeInput) {
        // A child that is not an EditText throws on the cast; the exception is caught and printed,
        // leaving that child and any after it uncleared.
        try {
            for (i in 0 until view.childCount) {
                val et: EditText = view.getChildAt(i) as EditText
                et.setText("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateWidgetTime(time: Long) {

        // Called on each countdown tick with the remaining time; the null check skips ticks that
        // arrive when the view is not available.
        if (userResendTv != null) {
            userResendTv!!.isEnabled = false
            userResendTv!!.text = String.format(getString(R.string.user_resend_sms), time)
        }
    }

    override fun onCompleteTime() {

        if (userResendTv != null) {
            userResendTv!!.isEnabled = true
            userResendTv!!.setText(R.string.user_resend)
        }
    }

    override fun sendMsgSuccess(msg: String) {
        showSuccessToast(msg)
        // Starts a countdown from 60; the presenter reports each tick through updateWidgetTime and
        // the end through onCompleteTime, which re-enables resend.
        presenter.setTimeCountDown(60)
    }

    override fun sendMsgFail(msg: String) {
        showErrorToast(msg)
        if (userResendTv != null) {
            userResendTv!!.isEnabled = true
            userResendTv!!.setText(R.string.user_resend)
        }
    }

    override fun verifyMsgFail(msg: String) {
        userResendTv?.let {
            it.isEnabled = true
            it.setText(R.string.user_resend)
        }
    }

    override fun loginSuccess() {
        // Clears every fragment from the managed stack before routing, so back navigation does not
        // return to the login screens.
        RxFragmentManagerTool.removeAllFragments(RxFragmentManagerTool.fragmentManager)
        RouteManager.showOrderMainFragment(context)
    }

    override fun getTitle(): String {
        return ""
    }

}
