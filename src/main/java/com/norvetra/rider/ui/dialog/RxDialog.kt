package com.norvetra.rider.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

/**
 * Dialog without a title. layoutParams are the window's own attributes, ready right after
 * construction, so callers set gravity (centred by default) before show.
 */
open class RxDialog : Dialog {

    var layoutParams: WindowManager.LayoutParams? = null

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        setup()
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) :
            super(context, cancelable, cancelListener) {
        setup()
    }

    constructor(context: Context) : super(context) {
        setup()
    }

    private fun setup() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
    }

    /**
     * Hook for subclasses that build their content; they call it from their own constructors.
     */
    open fun initView(context: Context) {
    }
}
