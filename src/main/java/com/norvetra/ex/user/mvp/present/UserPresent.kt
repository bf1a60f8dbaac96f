/*
 * Presenter for a user profile screen that forwards actions to an injected IUserModelService and
 * hands the results to the contract view, or opens other screens through RouteManager with a
 * Bundle of arguments. Every network call passes an anonymous ResultCallBack that overrides only
 * onSuccess. getUserInfo chains into getDoingOrderInfo, so the user data reaches the view before
 * the ongoing-order list is requested. The invite-code and language dialogs are built here and
 * call back into bindInviteCode or IntIManager.
 */
package com.norvetra.ex.user.mvp.present

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText

import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.present.contract.IUserContract
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.bean.UpdateAppInfoBean
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo
import com.norvetra.rider.sdk.base.module.sdk.order.HistoryStatusEnum
import com.norvetra.rider.sdk.base.module.sdk.order.bean.HistoryOrderDto
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.internation.IntIManager
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.ui.dialog.CommonSingleDialog
import com.norvetra.rider.ui.dialog.RxDialog

import java.util.Locale

import javax.inject.Inject

class UserPresent @Inject constructor() :
    BasePresenter<IUserContract.View>(), IUserContract.Presenter {

    /**
     * Field-injected and lateinit, so calling any service-backed method before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var service: IUserModelService

    override fun userConposFragment() {
        val bundle = Bundle().apply {
            putInt("From", 0)
        }
        RouteManager.showMyCouponsFragment(context, bundle)
    }

    override fun getAppUpdateInfo() {
        service.getAppVersion(object : ResultCallBack<Any>() {
            override fun onSuccess(response: Any) {
                // A non-empty response string is used as the update message, and the prompt is
                // optional because isForce is false; an empty string means there is no newer
                // version, which is reported in a toast.
                if (!TextUtils.isEmpty(response.toString())) {
                    //显示App更新提示框
                    val update = UpdateAppInfoBean()
                    update.message = response.toString()
                    update.isForce = false
                    showForceAppFragment(update)
                } else {
                    view.showToast(getString(R.string.app_not_new_version))
                    Logger.e("版本无需更新")
                }
            }
        })
    }

    override fun getDoingOrderInfo(pageNo: Int, pageSize: Int, type: Int) {
        service.getHistoryOrderList(
            pageNo,
            pageSize,
            type,
            object : ResultCallBack<BasePageInfo<HistoryOrderDto>>() {
                override fun onSuccess(response: BasePageInfo<HistoryOrderDto>) {
                    // The list is pushed to the view only while isViabilityFragment is true; a
                    // response that arrives when it is false is dropped.
                    if (view.isViabilityFragment) {
                        view.updateDoingOrderList(response)
                    }
                }
            })
    }

    override fun showBindInviteDialog() {
        val rxDialog = RxDialog(context)
        val layoutParams = rxDialog.layoutParams!!
        // Centers the dialog on screen; the content view is set afterwards from the inflated
        // layout.
        layoutParams.gravity = Gravity.CENTER
        val view = LayoutInflater.from(context).inflate(R.layout.user_bind_invite, null)
        rxDialog.setContentView(view)
        val cancelBtn = view.findViewById<AppCompatButton>(R.id.cancelBtn)
        val confirmlBtn = view.findViewById<AppCompatButton>(R.id.confirmlBtn)
        val inviteEdit = view.findViewById<AppCompatEditText>(R.id.inviteEdit)
        // The lambda parameter named view shadows the presenter's view, which is why the confirm
        // handler uses this.view to reach the contract view.
        cancelBtn.setOnClickListener { view -> rxDialog.cancel() }
        confirmlBtn.setOnClickListener { view ->
            if (inviteEdit.text!!.length == 0) {
                this.view.showToast(context.resources.getString(R.string.engineering_input_mail))
                return@setOnClickListener
            }
            // The dialog closes before the request is made, so the outcome is reported only
            // through the contract view.
            rxDialog.cancel()
            bindInviteCode(inviteEdit.text.toString().trim())
        }
        rxDialog.show()
    }

    fun bindInviteCode(code: String) {
        service.bindInviteCode(code, object : ResultCallBack<String>() {
            override fun onSuccess(response: String) {
                // The code the user submitted is passed to the view, and the server's response
                // string is not used.
                view.bindInviteCodeSuccess(code)
            }
        })
    }

    override fun queryAllGoingOrder() {
    }

    override fun queryHistoryOrder() {
    }

    override fun getUserInfo() {
        service.getUserInfo(object : ResultCallBack<UserInfo>() {
            override fun onSuccess(response: UserInfo) {
                view.updateUserInfo(response)
                // Requests page 1 with a page size of 3, filtered to the DOING status, so at most
                // three ongoing orders are shown.
                getDoingOrderInfo(
                    1,
                    3,
                    HistoryStatusEnum.DOING.type
                )
            }
        })
    }

    override fun exitLogin() {
        val title: String = getString(R.string.dialog_exit_tip)
        // Logout starts only when the confirm button is clicked; the listener ignores its dialog
        // and button arguments.
        view.showConfirmDialog(
            title,
            getString(R.string.command_dialog_tip), getString(R.string.command_dialog_confirm),
            DialogInterface.OnClickListener { di, i -> exit() }
        )
    }

    private fun exit() {
        service.loginOut(object : ResultCallBack<String>() {
            override fun onSuccess(response: String) {
                // Local login data is cleared only from onSuccess, so it is kept if the logout
                // request does not succeed.
                exitLoginClearData()
            }
        })
    }

    override fun queryElectronicEngineering(bindEmailStatus: Int, email: String?) {
        val bundle = Bundle()
        bundle.putInt(KeyConstants.IntentKey.KEY_EMAIL_STATUS, bindEmailStatus)
        // email may be null, which Bundle.putString stores as a null value.
        bundle.putString(KeyConstants.IntentKey.KEY_EMAIL, email)
        RouteManager.showElectronicFragment(context, bundle)
    }

    override fun chooseLanguage() {
        // The array order must match the index branches in onOk below: 0 maps to zh_CN, 1 to zh_HK
        // and 2 to en_US.
        val languageList = Array(3) { "" }
        languageList[0] = context.resources.getString(R.string.settings_language_zh)
        languageList[1] = context.resources.getString(R.string.settings_language_hk)
        languageList[2] = context.resources.getString(R.string.settings_language_en)
        val dialog = CommonSingleDialog(
            languageList,
            getString(R.string.user_language), context
        )
        dialog.setListener(object : CommonSingleDialog.CommandListener {
            // Only the index i selects the locale and payTypeStr is ignored; any index other than
            // 0, 1 or 2 changes nothing.
            override fun onOk(payTypeStr: String, i: Int) {
                if (i == 0) {//中文
                    // Locale("zh", "CN").toString() yields "zh_CN", and this tag string is what
                    // IntIManager receives.
                    val zhCN = Locale("zh", "CN").toString()
                    IntIManager.updateLocalLanguage(context, zhCN)
                } else if (i == 1) {//繁体
                    val zhHK = Locale("zh", "HK").toString()
                    IntIManager.updateLocalLanguage(context, zhHK)
                } else if (i == 2) {//英语
                    val enUS = Locale("en", "US").toString()
                    IntIManager.updateLocalLanguage(context, enUS)
                }
            }

            override fun onCancel() {}
        })
        dialog.show()
    }

    override fun about() {
        val bundle = Bundle()
        bundle.putString("title", context.resources.getString(R.string.title_about_us))
        // about, userProtocol and privacyProtocol all give the web fragment the same two keys,
        // "title" and "url".
        bundle.putString("url", BaseUrlConfig.URL_H5_ABOUT)
        RouteManager.showWebFragment(context, bundle)
    }

    override fun contactUs() {
        RouteManager.showContactUs(context)
    }

    override fun userProtocol() {
        val bundle = Bundle()
        bundle.putString("title", context.resources.getString(R.string.title_user_term))
        bundle.putString("url", BaseUrlConfig.URL_H5_AGREEMENT)
        RouteManager.showWebFragment(context, bundle)
    }

    override fun privacyProtocol() {
        val bundle = Bundle()
        bundle.putString("title", context.resources.getString(R.string.title_privacy_term))
        bundle.putString("url", BaseUrlConfig.URL_H5_PRIVACY)
        RouteManager.showWebFragment(context, bundle)
    }
}
