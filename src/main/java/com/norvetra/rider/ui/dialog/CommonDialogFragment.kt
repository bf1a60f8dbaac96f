/*
 * Base dialog fragment that, once its activity is created, makes its dialog window fill the
 * screen. The window gets a transparent, undimmed background, bottom gravity, a custom animation
 * and cancelling on an outside touch.
 */
package com.norvetra.rider.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.norvetra.rider.sdk.ui.R

open class CommonDialogFragment : DialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window
        dialog!!.setCanceledOnTouchOutside(true)
        // Color value 0 is fully transparent, which removes the default window background.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        window.setWindowAnimations(R.style.CustomDialog)  //添加动画
        val wl = window.attributes
        // A dim amount of zero leaves the activity behind undarkened.
        wl.dimAmount = 0f
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.MATCH_PARENT
        wl.gravity = Gravity.BOTTOM
        window.attributes = wl
    }
}
