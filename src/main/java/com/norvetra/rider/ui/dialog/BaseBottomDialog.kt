/*
 * Gives subclasses a full-width, content-height dialog with an enter and exit animation that
 * resizes for the soft keyboard and closes on an outside touch. Subclasses build their content in
 * initView and may override isGravityBottom to stop anchoring at the bottom.
 */
package com.norvetra.rider.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.norvetra.rider.sdk.ui.R

abstract class BaseBottomDialog(con:Context) : Dialog(con,R.style.AlertDialogStyle){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before the window is configured, so the subclass views exist by the time
        // onCreate returns.
        initView()
        val window = window!!

        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.setWindowAnimations(R.style.dialog_translate_animation)

        if (isGravityBottom()) {
            window.setGravity(Gravity.BOTTOM)
        }
        setCanceledOnTouchOutside(true)
    }

    open fun isGravityBottom():Boolean {
        return true
    }

    abstract fun initView()
}
