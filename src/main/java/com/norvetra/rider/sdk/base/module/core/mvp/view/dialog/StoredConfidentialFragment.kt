/*
 * Shows a scrollable confidentiality notice with agree and reject buttons and a checkbox.
 * onCreateView caches the views, and onActivityCreated wires them up with !!, so the view must
 * already exist. Agreeing stores the checkbox state for the current courier and notifies the
 * listener. Rejecting notifies the listener and dismisses.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.norvetra.rider.sdk.ui.R
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.ui.dialog.CommonDialogFragment
import com.google.android.material.checkbox.MaterialCheckBox

class StoredConfidentialFragment : CommonDialogFragment() {
    companion object {
        fun newInstance(): StoredConfidentialFragment {
            return StoredConfidentialFragment()
        }
    }

    /**
     * Set in onCreateView, so these stay null only until the view exists.
     */
    private var storedConfidentialContext: AppCompatTextView? = null
    private var storedAgree: AppCompatButton? = null
    private var storedReject: AppCompatButton? = null
    private var storedCheckBox: MaterialCheckBox? = null
    private var listener: OnDialogListener? = null

    fun setDialogListener(listener: OnDialogListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_stored, container, true)
        storedConfidentialContext = view.findViewById(R.id.storedConfidentialContext)
        storedAgree = view.findViewById(R.id.storedAgree)
        storedReject = view.findViewById(R.id.storedReject)
        storedCheckBox = view.findViewById(R.id.storedCheckBox)
        return view
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //如果内容很长，允许滚动显示
        storedConfidentialContext!!.movementMethod = ScrollingMovementMethod.getInstance()

        //同意
        storedAgree!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The courier id defaults to 0L when none is stored. Casting through Number
                // accepts either an Int or a Long that was stored.
                val courierId =
                    (GlobalPreference.get(GlobalPreference.KEY.GLOBAL_COURIER_USER_ID, 0L) as Number).toLong()
                // Adding the courier id to the key gives each courier on the device a separate
                // flag. The value saved is the ticked state, not a plain "agreed".
                GlobalPreference.set(GlobalPreference.KEY.SAVE_SORED_CONNFIDENNTIAL + (courierId), storedCheckBox!!.isChecked)
                // This path does not dismiss the dialog, so closing it is left to the listener.
                listener?.onOk(this@StoredConfidentialFragment)
            }
        })

        //拒绝
        storedReject!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onCancel(this@StoredConfidentialFragment)
                dismiss()
            }
        })

    }


    interface OnDialogListener {
        fun onOk(dialog: CommonDialogFragment)

        fun onCancel(dialog: CommonDialogFragment)

    }


}
