/*
 * Runs the email-binding screen. A text watcher enables the view's button only while the typed
 * text passes RxRegTool.isEmail. Binding, resending and the change dialog all end in the same
 * bindEmail request. After a successful bind, the presenter fetches fresh UserInfo and hands it to
 * view.updateUi, so the screen shows the server's state rather than the typed value.
 */
package com.norvetra.ex.user.mvp.present

import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.present.contract.IEngineeringContract
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.sdk.FrTextWatcher
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo
import com.norvetra.rider.sdk.utils.RxRegTool
import com.norvetra.rider.ui.dialog.RxDialog
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject

class EngineeringPresent @Inject constructor() :
    BasePresenter<IEngineeringContract.View>(), IEngineeringContract.Presenter {
    @Inject
    lateinit var service: IUserModelService
    override fun listenerEmail(et: TextInputEditText) {
        object : FrTextWatcher(et) {
            override fun afterTextChanged(s: Editable) {
                // Reads the field's whole text on each change, so the button state follows every
                // edit.
                if (RxRegTool.isEmail(et.text.toString())) {
                    view.updateBtn(true)
                } else {
                    view.updateBtn(false)
                }

            }

        }
    }

    override fun bindEmail(email: String) {
        service.bindEmail(email, object : ResultCallBack<Any>() {
            override fun onSuccess(response: Any) {
                // Success triggers a user-info reload instead of updating the view directly.
                queryUserInfo()
            }
        })
    }
    fun queryUserInfo(){
        service.getUserInfo(object : ResultCallBack<UserInfo>() {
            override fun onSuccess(response: UserInfo) {
                view.updateUi(response)
            }
        })

    }
    override fun resendEmail( email: String) {
        // Resending is the same bind call, made with the same address.
        bindEmail(email)
    }

    override fun changeEmail(email: String) {
        val dialog = RxDialog(context)
        val params: WindowManager.LayoutParams? = dialog.layoutParams
        // layoutParams is forced non-null here so that the dialog can be centred.
        params!!.gravity = Gravity.CENTER
        // This local view shadows the presenter's view, which is why the toast below is qualified
        // with this@EngineeringPresent.
        val view = LayoutInflater.from(context).inflate(R.layout.change_email, null)
        dialog.setContentView(view)
        val cancel_btn = view.findViewById<AppCompatButton>(R.id.cancelBtn)
        val confirm_btn = view.findViewById<AppCompatButton>(R.id.confirmlBtn)
        val et = view.findViewById<AppCompatEditText>(R.id.email_et)
        cancel_btn.setOnClickListener {
            dialog.cancel()
        }
        confirm_btn.setOnClickListener {
            // Only zero-length text is rejected, with no format check; text of spaces alone passes
            // and reaches bindEmail trimmed.
            if (et.text?.length == 0) {
                this@EngineeringPresent.view.showToast(getString(R.string.engineering_input_mail))
                return@setOnClickListener
            }
            // The dialog closes before the request, so the result shows up later through updateUi.
            dialog.cancel()
            val email = et.text.toString()
            bindEmail(email.trim())
        }
        dialog.show()
    }

}
