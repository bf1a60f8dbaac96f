/*
 * Shows a message dialog with two buttons whose labels and HTML message come from the constructor.
 * Each button calls its listener callback and then closes the dialog.
 */
package com.norvetra.rider.ui.dialog

import android.content.Context
import android.text.Html
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.norvetra.rider.sdk.ui.R

class RxCommandTextDialog(
    context: Context,
    var confirm: String,
    var cancel: String,
    var msg: String,
    var listener: DialogListener
) :
    BaseBottomDialog(context) {

    lateinit var cancelBtn: AppCompatButton
    lateinit var confirmBtn: AppCompatButton
    lateinit var dialogMessage: AppCompatTextView

    /**
     * Returns false so the base dialog does not use its bottom placement for this dialog.
     */
    override fun isGravityBottom(): Boolean {
        return false
    }

    override fun initView() {
        setContentView(R.layout.dialog_command_text)

        dialogMessage = findViewById(R.id.dialogMessage)
        cancelBtn = findViewById(R.id.cancelBtn)
        confirmBtn = findViewById(R.id.confirmlBtn)

        cancelBtn.text = cancel
        confirmBtn.text = confirm
        // msg is parsed as HTML, so any tags in it are rendered instead of being shown as text.
        dialogMessage.text = Html.fromHtml(msg)

        // Calls the listener's own dismiss callback before closing; that callback is separate from
        // Dialog.dismiss.
        cancelBtn.setOnClickListener {
            listener.dismiss()
            dismiss()
        }
        confirmBtn.setOnClickListener {
            listener.ok()
            dismiss()
        }


    }

    interface DialogListener {
        fun ok()
        fun dismiss()
    }

}
