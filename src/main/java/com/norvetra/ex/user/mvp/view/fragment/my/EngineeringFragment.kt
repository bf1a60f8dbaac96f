/*
 * Lets the user bind, verify or change the email used for electronic signing, and the screen
 * switches between three states to match. The starting status and address come from the fragment's
 * arguments, and later a UserInfo from the presenter arrives through updateUi. Both paths go
 * through updateInfo, which redraws the views and stores the values in the status and email
 * fields. The button handlers read those fields when tapped, not when they were set up. updateBtn
 * switches the main button on or off, and destroy posts BackUserFragmentEvent after the base
 * cleanup.
 */
package com.norvetra.ex.user.mvp.view.fragment.my

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.present.EngineeringPresent
import com.norvetra.ex.user.mvp.present.contract.IEngineeringContract
import com.norvetra.ex.user.mvp.view.fragment.UserLocalBaseFragment
import com.norvetra.ex.user.utils.BindEmailEnum
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.BackUserFragmentEvent
import com.google.android.material.textfield.TextInputEditText

/**
 * 用户电子签约界面
 */
@Route(path = "/user/view/electronic")
class EngineeringFragment : UserLocalBaseFragment<IEngineeringContract.View, EngineeringPresent>(), IEngineeringContract.View {

    override fun getFragmentTag(): String {
        return EngineeringFragment::class.java.simpleName
    }

    override fun initPresenter(appComponent: AppComponent) {
        DaggerUserFragmentComponent.builder()
                .appComponent(appComponent)
                .userModelModule(UserModelModule())
                .build()
                .inject(this)
    }

    override fun getInflateView(): Int {
        return R.layout.fragment_engineering
    }

    /** The status and the address the screen shows: its buttons act on these. */
    private var status = 0
    private var email = ""

    override fun initData() {
        // These locals shadow the fields, and only updateInfo writes the fields. arguments!!
        // throws if the fragment was opened without arguments. A missing key falls back to status
        // 0 and an empty address.
        val status = arguments!!.getInt(KeyConstants.IntentKey.KEY_EMAIL_STATUS, 0)
        val email = arguments!!.getString(KeyConstants.IntentKey.KEY_EMAIL, "")
        updateInfo(status, email)
        findView<AppCompatButton>(R.id.mailBtn).setOnClickListener {
            // this.status is read on every tap, so a status changed by updateUi after initData
            // still picks the right action. In the bind state the typed text is sent; in any other
            // state the stored address goes to changeEmail.
            if (BindEmailEnum.TO_BIND.value() == this.status) {
                presenter.bindEmail(findView<TextInputEditText>(R.id.bindMailEt).text.toString())
            }else{
                presenter.changeEmail(this.email)
            }
        }
        findView<AppCompatTextView>(R.id.resendMail).setOnClickListener {
            // Resend sends the stored address, not the field's text, because in the verify state
            // the field also holds the red suffix.
            presenter.resendEmail(this.email)
        }
    }

    override fun getTitle(): String {
        return this.getString(R.string.user_electronic_engineering)
    }

    override fun updateUi(userInfo: UserInfo) {
        // email!! throws NullPointerException when the UserInfo has no address.
        updateInfo(userInfo.bindEmailStatus, userInfo.email!!)
    }

    /**
     * 更新各种状态的界面提示
     */
    private fun updateInfo(status: Int, email: String) {
        this.status = status
        this.email = email
        // A status that matches none of the three values still updates the fields but leaves the
        // views unchanged.
        when (status) {
            BindEmailEnum.TO_BIND.value() -> {
                findView<AppCompatButton>(R.id.mailBtn).apply {
                    // The button starts disabled in the bind state, and updateBtn is what turns it
                    // back on.
                    isEnabled = false
                }
                // The presenter is given the input field so it can watch what the user types.
                presenter.listenerEmail(findView<TextInputEditText>(R.id.bindMailEt))
                findView<AppCompatTextView>(R.id.resendMail).visibility = View.GONE
                findView<AppCompatButton>(R.id.mailBtn).setText(R.string.engineering_bind)
            }
            BindEmailEnum.TO_VERIFY.value() -> {
                findView<AppCompatTextView>(R.id.resendMail).visibility = View.VISIBLE
                findView<AppCompatButton>(R.id.mailBtn).setText(R.string.engineering_change_mail)

                var emailNon = email + getString(R.string.engineering_nonactivated)
                var spanEmail = SpannableString(emailNon)
                spanEmail.setSpan(
                    ForegroundColorSpan(Color.RED),
                    email.length,
                    emailNon.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                findView<TextInputEditText>(R.id.bindMailEt).setText(spanEmail)

                // The field is locked, so the shown address and its suffix cannot be edited here;
                // changing the address goes through the button.
                findView<TextInputEditText>(R.id.bindMailEt).isEnabled = false
            }
            BindEmailEnum.SUCCESS.value() -> {
                findView<AppCompatTextView>(R.id.resendMail).visibility = View.GONE
                findView<AppCompatButton>(R.id.mailBtn).setText(R.string.engineering_change_mail)
                // Setting the plain address replaces any red-suffixed text left from the verify
                // state.
                findView<TextInputEditText>(R.id.bindMailEt).setText(email)
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // The user centre below reloads the address and status this screen may have changed.
        FrEventBus.newInstance().post(BackUserFragmentEvent())
    }

    override fun updateBtn(enable: Boolean) {
        findView<AppCompatButton>(R.id.mailBtn).apply {
            isEnabled = enable
        }
    }
}
