package com.norvetra.rider.ui.dialog

import android.app.Dialog
import android.content.Context
import com.norvetra.rider.sdk.ui.R

/**
 * A plain dialog in the custom progress style whose layout is set once, when it is constructed.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.CustomProgressDialog) {
    init {
        setContentView(R.layout.loading_dialog)
    }
}
