/*
 * Supplies fragments with shared view behaviour. On create it hides the soft keyboard, runs
 * ARouter injection on the host activity, tints the system bar on API 23 and later, and registers
 * itself with a BaseCommonActivity host for fragment results. Dialogs and Toasty messages are
 * built on the host activity, and most toast and loading calls check isNotFinishFragment first, so
 * nothing appears once the fragment is detached or its activity is finishing. A single
 * LoadingDialog is created lazily and reused by every show and dismiss call, and pager visibility
 * hints drive resume and pause.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.core.mvp.view.OnFragmentResult
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.activity.BaseCommonActivity
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.common.imageload.ImageLoadManager
import com.norvetra.rider.sdk.ui.toast.Toasty
import com.norvetra.rider.sdk.utils.RxBarTool
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool
import com.norvetra.rider.sdk.utils.RxKeyboardTool
import com.norvetra.rider.ui.dialog.LoadingDialog

abstract class BaseCommonFragment : BaseSwipeFragment(), IBaseContract.View, OnFragmentResult {
    /**
     * Set in onAttach; until then getContext falls back to the host activity.
     */
    private var mContext: Context? = null
    /**
     * Built on first use by getProgressDialog and then kept, so repeated showLoading calls reuse
     * the same dialog instead of stacking new ones.
     */
    private var mLoadingDialog: LoadingDialog? = null

    override fun getContext(): Context {
        return if (mContext == null) {
            activity!!
        } else mContext!!
    }

    protected abstract fun getTitle(): String

    protected abstract fun initPresenter(appComponent: AppComponent)

    protected fun setStatusBarColor(): Int {
        return R.color.white
    }

    protected fun translucentStatusBar(): Boolean {
        return false
    }

    protected fun hindTitleBar() {}

    /**
     * setFragmentResult runs last, after keyboard hiding, injection and bar tinting.
     */
    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        hindTitleBar()
        hideKeyBoard()
        ARouter.getInstance().inject(activity)
        // Tinting is applied only on Android M (API 23) and later, using translucentStatusBar and
        // setStatusBarColor, which here return false and white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxBarTool.initSystemBarTint(activity!!, translucentStatusBar(), setStatusBarColor())
        }
        setFragmentResult()
    }

    /**
     * With any host other than BaseCommonActivity nothing is registered and fragment results are
     * not routed here.
     */
    protected fun setFragmentResult() {
        if (activity is BaseCommonActivity) {
            (activity as BaseCommonActivity).setOnFragmentResult(this)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Frees the image loader's in-memory caches whenever the system reports low memory.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        ImageLoadManager.newInstance().clearAllMemoryCaches()
    }

    /**
     * getProgressDialog guarantees mLoadingDialog exists before the !! below.
     */
    override fun showProgressDialog(content: String) {
        getProgressDialog(content)
        mLoadingDialog!!.show()
    }

    /**
     * Does nothing if no dialog was ever created.
     */
    override fun dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
        }
    }

    override fun getProgressDialog(content: String): LoadingDialog {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(activity!!)
        }
        return mLoadingDialog!!
    }

    /**
     * One confirm button that only cancels; back press and outside taps also cancel because the
     * dialog is cancelable.
     */
    override fun showTipDialog(content: String) {
        AlertDialog.Builder(activity!!, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
            .setCancelable(true)
            .setMessage(content).setCancelable(true)
            .setPositiveButton(getString(R.string.command_dialog_confirm)) { dialog, _ -> dialog.cancel() }
            .show()
    }

    /**
     * The negative button uses the shared cancel string and only cancels the dialog, so the caller
     * hears only about confirmation.
     */
    override fun showConfirmDialog(
        msn: String,
        title: String,
        confirmText: String,
        confirmListener: DialogInterface.OnClickListener
    ) {
        AlertDialog.Builder(activity!!, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
            .setCancelable(true)
            .setTitle(title)
            .setMessage(msn).setCancelable(true)
            .setPositiveButton(confirmText, confirmListener)
            .setNegativeButton(R.string.command_dialog_cancel) { dialog, _ -> dialog.cancel() }
            .show()
    }

    override fun showConfirmDialog(
        msn: String,
        title: String,
        confirmText: String,
        confirmListener: DialogInterface.OnClickListener,
        cancelText: String,
        cancelListener: DialogInterface.OnClickListener
    ) {
        AlertDialog.Builder(activity!!, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
            .setCancelable(true)
            .setTitle(title)
            .setMessage(msn).setCancelable(true)
            .setPositiveButton(confirmText, confirmListener)
            .setNegativeButton(cancelText, cancelListener)
            .show()
    }

    /**
     * Both buttons only cancel the dialog, so callers get no callback for either choice.
     */
    override fun showConfirmDialog(msn: String) {
        AlertDialog.Builder(activity!!, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
            .setCancelable(true)
            .setMessage(msn).setCancelable(true)
            .setPositiveButton(getString(R.string.command_dialog_confirm)) { dialog, _ -> dialog.cancel() }
            .setNegativeButton(R.string.command_dialog_cancel) { dialog, _ -> dialog.cancel() }
            .show()
    }

    /**
     * Empty messages and calls on a fragment that is no longer live are dropped without notice.
     */
    override fun showToast(message: String) {
        if (!TextUtils.isEmpty(message) && isNotFinishFragment) {
            Toasty.normal(activity!!, message)
        }
    }

    /**
     * A resource id of 0 is treated as no message.
     */
    fun showToast(msgId: Int) {
        if (msgId != 0 && isNotFinishFragment) {
            Toasty.normal(activity!!, getString(msgId))
        }
    }

    /**
     * Unlike the other toasts, only the fragment state is checked, so an empty message still
     * shows, with long duration.
     */
    override fun showInfoToast(message: String) {
        if (isNotFinishFragment) {
            Toasty.info(activity!!, message, Toast.LENGTH_LONG)
        }
    }

    override fun showSuccessToast(message: String) {
        if (!TextUtils.isEmpty(message) && isNotFinishFragment) {
            Toasty.success(activity!!, message)
        }
    }

    override fun showErrorToast(message: String) {
        if (!TextUtils.isEmpty(message) && isNotFinishFragment) {
            Toasty.error(activity!!, message)
        }
    }

    override fun showErrorToast(message: Int) {
        if (message != 0 && isNotFinishFragment) {
            Toasty.error(activity!!, message)
        }
    }

    /**
     * An empty message leaves the current text unchanged.
     */
    protected fun setText(textView: TextView?, message: String) {
        if (textView != null && !TextUtils.isEmpty(message) && isNotFinishFragment) {
            textView.text = message
        }
    }

    override fun showWarningToast(message: String) {
        if (!TextUtils.isEmpty(message) && isNotFinishFragment) {
            Toasty.warning(activity!!, message)
        }
    }

    /**
     * hideLoading dismisses this same shared dialog instance.
     */
    override fun showLoading() {
        if (isNotFinishFragment) {
            showProgressDialog(getString(R.string.command_loading))
        }
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * Returns the EditText content with surrounding whitespace trimmed,
     * or a fixed placeholder when the view is missing or empty.
     */
    protected fun getEditTextString(editText: EditText?): String {
        if (editText == null || TextUtils.isEmpty(editText.text.toString())) {
            return "\u00a2\u221e\u221e";
        }
        val chars = editText.text.toString()
        // st and end walk inward: while head is false, leading chars at or below space are
        // skipped; then trailing ones are dropped until a visible char stops the loop. Example "
        // ab " gives st 2, end 3, result "ab"; all-whitespace input pushes st past end and yields
        // an empty string.
        var st = 0
        var end = chars.length - 1
        var head = false
        while (st <= end) {
            val c = chars[if (!head) st else end]
            val m = c <= ' '
            if (!head) {
                if (!m) {
                    head = true
                } else {
                    st++
                }
            } else {
                if (!m) {
                    break
                }
                end--
            }
        }
        return chars.subSequence(st, end + 1).toString()
    }

    /**
     * Scans the fragments currently in the back stack and hands the result to the first
     * BaseCommonFragment found, which may be this fragment itself; any exception during lookup or
     * delivery is printed and swallowed.
     */
    override fun dispatchOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            var f: Fragment? = null
            val stackFragments =
                RxFragmentManagerTool.getFragmentsIsInStack(RxFragmentManagerTool.getFragmentManager())
            for (fs in stackFragments) {
                if (fs is BaseCommonFragment) {
                    f = fs
                    break
                }
            }
            if (f != null && f is BaseCommonFragment) {
                // Forward the result to the first BaseCommonFragment found in the back stack
                f.onActivityResult(requestCode, resultCode, data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    protected fun hideKeyBoard() {
        RxKeyboardTool.hideSoftInput(activity!!)
    }

    /**
     * Delegates to the host's back-press handling, and is skipped entirely when the fragment is no
     * longer live.
     */
    override fun finish() {
        if (isNotFinishFragment) {
            activity!!.onBackPressed()
        }
    }


    /**
     * Pager visibility changes map straight to resume and pause, so both can run many times while
     * the fragment stays attached.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            resume()
        } else {
            pause()
        }
    }

    /**
     * Same test as isNotFinishFragment, exposed through the view contract.
     */
    override val isViabilityFragment: Boolean get() {
        return isNotFinishFragment
    }

    /**
     * True only when the fragment is added, not detached, and its activity exists and is not
     * finishing.
     */
    val isNotFinishFragment: Boolean
        get() = if (isAdded && !isDetached && activity != null) {
            if (!activity!!.isFinishing) {
                true
            } else {
                false
            }
        } else {
            false
        }
}
