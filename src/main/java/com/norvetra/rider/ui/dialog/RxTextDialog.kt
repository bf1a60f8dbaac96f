/*
 * A bottom dialog with a message and cancel and confirm buttons, reporting taps through an
 * optional DialogListener. initView binds the views and wires both buttons.
 */
package com.norvetra.rider.ui.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.norvetra.rider.sdk.ui.R

class RxTextDialog(context: Context) : BaseBottomDialog(context) {

    lateinit var dialogMessage: AppCompatTextView
    lateinit var cancelBtn: AppCompatButton
    lateinit var confirmBtn: AppCompatButton
    /**
     * May stay null; taps then only close the dialog.
     */
    var listener: DialogListener? = null

    override fun initView() {
        setContentView(R.layout.dialog_text)
        dialogMessage = findViewById(R.id.dialogMessage)
        cancelBtn = findViewById(R.id.cancelBtn)
        confirmBtn = findViewById(R.id.confirmlBtn)
        // The listener hears the tap before the dialog closes, on both buttons.
        cancelBtn.setOnClickListener {
            listener?.dismiss()
            dismiss()
        }
        confirmBtn.setOnClickListener {
            listener?.ok()
            dismiss()
        }
    }

    /**
     * Like the other setters, this reads a lateinit view and throws
     * UninitializedPropertyAccessException if initView has not run yet.
     */
    fun setConfimText(confirm: String) {
        this.confirmBtn.text = confirm
    }

    fun setCancelText(confirm: String) {
        this.cancelBtn.text = confirm
    }

    fun setMessage(message: String) {
        this.dialogMessage.text = message
    }

    interface DialogListener {
        fun dismiss()
        fun ok()
    }

}
