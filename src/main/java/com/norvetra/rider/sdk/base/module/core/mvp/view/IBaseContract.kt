/*
 * Declares the two halves of a view–presenter pair. View shows toasts of several kinds, loading
 * and progress indicators, tip dialogs and confirm dialogs, and can finish itself. Presenter is
 * bound to one View type through attachView and detachView. It also exposes an optional Context
 * and receives instance-state bundles to save and restore.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import com.norvetra.rider.ui.dialog.LoadingDialog

interface IBaseContract {

    interface View {

        fun showToast(message: String)

        //显示错误message
        fun showErrorToast(message: Int)

        fun showErrorToast(message: String)

        fun showWarningToast(message: String)

        fun showInfoToast(message: String)

        fun showSuccessToast(message: String)

        fun showTipDialog(content: String)

        /**
         * 弹出进度对话框
         *
         * @param content 进度框文案
         */
        fun showProgressDialog(content: String)

        fun showLoading()

        fun hideLoading()

        fun dismissProgressDialog()

        /**
         * Returns the dialog object itself, typed as LoadingDialog, instead of returning nothing
         * like the show methods.
         */
        fun getProgressDialog(content: String): LoadingDialog

        fun showConfirmDialog(msn: String) //默认标题

        fun showConfirmDialog(msn: String, title: String, confirmText: String, confirmListener: DialogInterface.OnClickListener)//默认取消

        /**
         * Full overload: the caller supplies both button texts and both listeners.
         */
        fun showConfirmDialog(msn: String, title: String, confirmText: String, confirmListener: DialogInterface.OnClickListener,
                              cancelText: String, cancelListener: DialogInterface.OnClickListener)

        fun finish()

        val isViabilityFragment: Boolean
    }

    /**
     * The type parameter ties each presenter to one View subtype, so attachView accepts only that
     * subtype.
     */
    interface Presenter<V : IBaseContract.View> {

        /**
         * Nullable, so callers must handle a presenter that has no Context to give.
         */
        val context: Context?

        fun onViewInitialized()

        fun attachView(view: V)

        fun detachView()

        fun onSaveInstanceState(outState: Bundle)

        fun onRestoreInstanceState(outState: Bundle)
    }
}
