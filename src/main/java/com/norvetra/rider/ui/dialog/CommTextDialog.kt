/*
 * Bottom dialog showing an optional title above a message. initView, called from the base
 * onCreate, binds both text views. The setters therefore work only after the dialog has been
 * created, for example by show(). Calling them earlier reads uninitialized lateinit fields and
 * throws.
 */
package com.norvetra.rider.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.norvetra.rider.sdk.ui.R

class CommTextDialog (context: Context) : BaseBottomDialog(context) {

    lateinit var dialogMessage: AppCompatTextView

    lateinit var commDialogTitle: AppCompatTextView

    override fun initView() {
        setContentView(R.layout.dialog_text_view)
        dialogMessage = findViewById(R.id.dialogMessage)
        commDialogTitle = findViewById(R.id.commDialogTitle)
    }

    fun setDialogMessage(message: String) {
        // An empty message is ignored and the previous text stays. For example, "a<br>b " becomes
        // "a\nb" after the replace and the trim.
        if (!TextUtils.isEmpty(message)) {
            var result = message
            if (result.contains("<br>")) {
                result = result.replace("<br>", "\n")
            }
            dialogMessage.text = result.trim()
        }
    }

    fun setDialogTitle(title:String){
        // An empty title hides the view so it takes no space.
        if (!TextUtils.isEmpty(title)){
            commDialogTitle.visibility = View.VISIBLE
            commDialogTitle.text = title
        }else{
            commDialogTitle.visibility = View.GONE
        }
    }
}
