/*
 * Shows an app-update prompt driven by an UpdateAppInfoBean. newInstance puts the bean into the
 * fragment's arguments, and onCreate reads it back, showing an error toast and dismissing when it
 * is absent. onCreateView uses isForce to choose between a forced layout and an optional layout,
 * then fills in the cleaned-up message. Clicks either open this app's detail page or record the
 * cancel choice, and both paths dismiss the dialog.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.update

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.bean.UpdateAppInfoBean
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.ui.toast.Toasty
import com.norvetra.rider.sdk.utils.RxAppTool
import com.norvetra.rider.sdk.utils.RxIntentTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference

class UpdateDialogFragment : DialogFragment(), View.OnClickListener {


    private var updateBean: UpdateAppInfoBean? = null

    companion object {
        /**
         * The bean goes into the arguments Bundle rather than a field, so it survives when the
         * system recreates the fragment; the bean must therefore stay Serializable.
         */
        fun newInstance(bean: UpdateAppInfoBean): UpdateDialogFragment {
            val bundle = Bundle()
            bundle.putSerializable(KeyConstants.IntentKey.KEY_APP_UPDATE_BEAN, bean)
            val fragment = UpdateDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast is to a nullable type, so a missing key gives null instead of throwing, and
            // the null check below handles it.
            updateBean = it.getSerializable(KeyConstants.IntentKey.KEY_APP_UPDATE_BEAN) as UpdateAppInfoBean?
        }

        if (updateBean == null) {
            Toasty.error(activity!!, getString(R.string.command_net_data_fail))
            this@UpdateDialogFragment.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val messageFormat = when {
            // A null or empty message becomes "". Otherwise each HTML "<br>" becomes a newline, so
            // "Fixes<br>Speed" turns into two lines.
            !TextUtils.isEmpty(updateBean!!.message) -> updateBean!!.message!!.replace("<br>", "\n").apply {
                Logger.e("replace=$this")
            }
            else -> ""
        }

        return when {
            updateBean!!.isForce -> {
                // The forced layout wires only the update button, with no cancel button.
                val rootView = inflater.inflate(R.layout.fragment_setting_force_update, container, true)
                rootView.findViewById<View>(R.id.setting_force_update_btn).setOnClickListener(this)
                if (!TextUtils.isEmpty(updateBean!!.message)) {
                    val desc: TextView = rootView.findViewById(R.id.settingForceUpdateDesc)
                    // This turns the two-character text backslash-n into a real line break,
                    // covering messages that arrive with escaped newlines instead of "<br>".
                    desc.text = messageFormat.replace("\\n", "\n")
                }
                rootView
            }
            else -> {
                val rootView = inflater.inflate(R.layout.fragment_setting_update, container, true)
                rootView.findViewById<View>(R.id.setting_update_cancel).setOnClickListener(this)
                rootView.findViewById<View>(R.id.setting_update_btn).setOnClickListener(this)
                if (!TextUtils.isEmpty(updateBean!!.message)) {
                    val desc: TextView = rootView.findViewById(R.id.settingUpdateDesc)
                    desc.text = messageFormat.replace("\\n", "\n")
                }
                rootView
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.setting_update_btn, R.id.setting_force_update_btn -> {
                // The target page is chosen by this app's own package name.
                RxIntentTool.launchAppDetail(activity!!, RxAppTool.getAppPackageName(activity!!))
                this@UpdateDialogFragment.dismiss()
            }

            R.id.setting_update_cancel -> {
                // This stores in global preferences that the user declined an optional update;
                // only the non-forced layout has this button.
                GlobalPreference.set(GlobalPreference.KEY.CLICK_UPDATE_CANCEL, true)
                this@UpdateDialogFragment.dismiss()
            }
        }

    }
}
