package com.norvetra.ex.user.mvp.present

import android.content.DialogInterface

/**
 * 原生提示框中取消事件.
 * **/
internal object DialogCancelListener : DialogInterface.OnClickListener {
    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g. [DialogInterface.BUTTON1]) or the position
     * of the item clicked
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // A single shared instance is fine because it holds no state and only cancels the dialog
        // it is given.
        dialog.cancel()
    }
}
