/*
 * Base activity that sets up window chrome, registers itself with shared activity and fragment
 * helpers, and provides default toast and dialog behaviour for IBaseContract.View. onCreate runs
 * in a fixed order: status bar setup, fragment manager registration, ARouter injection, adding to
 * the activity stack, setContentView from contextViewId, then hiding the action bar. Subclasses
 * supply the layout id and the initView, initData and initPresenter hooks, which onCreate itself
 * does not call. Back presses are decided from the fragment stack that RxFragmentManagerTool
 * holds. Activity results go to a single optional OnFragmentResult listener.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.imp.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.launcher.ARouter
import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.core.mvp.view.OnFragmentResult
import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseActivity
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.common.back.BackHandlerHelper
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.ui.toast.Toasty
import com.norvetra.rider.sdk.utils.RxActivityTool
import com.norvetra.rider.sdk.utils.RxBarTool
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool
import com.norvetra.rider.sdk.utils.RxKeyboardTool
import com.norvetra.rider.sdk.utils.RxSystemBarTintManager
import com.norvetra.rider.ui.dialog.LoadingDialog
import com.umeng.analytics.MobclickAgent

abstract class BaseCommonActivity : BaseActivity(), IBaseContract.View {
    /**
     * Only one listener is held, and setOnFragmentResult replaces any earlier one.
     */
    private var listener: OnFragmentResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // isHideStatusBar is the only open switch among these style methods, so subclasses can
        // override it to hide the bar.
        if (isHideStatusBar()) {
            RxBarTool.hideStatusBar(this)
        }

        // On API 23 and above, the tint helper receives the translucency flag and the colour
        // resource id from the methods below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxBarTool.initSystemBarTint(
                this,
                translucentStatusBar(),
                setStatusBarColor()
            )
        }
        //管理所有的 fragment
        RxFragmentManagerTool.setFragmentManager(this)
        //路由
        ARouter.getInstance().inject(this)
        //添加到堆栈
        RxActivityTool.addActivity(this)

        // A zero id means no layout was set. It is logged instead of being passed to
        // setContentView, which leaves the activity without content.
        if (contextViewId() != 0) {
            setContentView(contextViewId())
        } else {
            Logger.e("getContextViewId not set value")
        }
        hideTitleBar()
        // isSettingSystemBar returns false here, so this call is skipped. Subclasses can still
        // call the protected initSystemBarTint directly.
        if (isSettingSystemBar()) {
            initSystemBarTint()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Counterpart to addActivity in onCreate, run after the framework's own teardown.
        RxActivityTool.finishActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause so the analytics SDK can measure how long this screen is in the
        // foreground.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }


    /**
     * 初始化状态栏样式
     */
    protected fun initSystemBarTint() {
        val window = window
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under a transparent status bar.
        // FLAG_TRANSLUCENT_STATUS is cleared because statusBarColor does not take effect while it
        // is set. On KitKat, only the helper's transparent mode is used.
        if (translucentStatusBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView = window.decorView
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                decorView.systemUiVisibility = option
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                RxBarTool.setTransparentStatusBar(this)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // setStatusBarColor returns a colour resource id, so it is resolved through
                // resources here. On KitKat, RxSystemBarTintManager is used instead because
                // statusBarColor needs API 21.
                window.statusBarColor = resources.getColor(setStatusBarColor(), theme)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val tintManager = RxSystemBarTintManager(this)
                tintManager.isStatusBarTintEnabled = true
                tintManager.setStatusBarTintColor(resources.getColor(setStatusBarColor(), theme))
            }
        }
    }


    /**
     * 状态栏颜色
     */
    protected fun setStatusBarColor(): Int {
        return R.color.fragment_bg
    }

    /**
     * return true则设置透明状态栏 <br></br>
     * return false 则为普通状态栏
     */
    protected fun translucentStatusBar(): Boolean {
        return false
    }

    /**
     * 隐藏状态栏 默认不隐藏
     */
    open fun isHideStatusBar(): Boolean {
        return false
    }


    /**
     * 是否设置状态栏颜色
     */
    protected fun isSettingSystemBar(): Boolean {
        return false
    }

    /**
     * 隐藏ActionBar
     */
    fun hideTitleBar() {
        supportActionBar?.hide()
    }


    protected abstract fun contextViewId(): Int

    /**
     * 初始化控件
     */
    protected abstract fun initView()

    /**
     * 初始化数据
     */
    protected abstract fun initData()

    /**
     * 注入dagger2.
     */
    protected abstract fun initPresenter(appComponent: AppComponent)


    /**
     * 显示吐司
     *
     * @param message 文本内容
     */
    override fun showToast(message: String) {

        // An empty message returns early, so no blank toast appears.
        if (TextUtils.isEmpty(message)) {
            return
        }

        Toasty
            .info(
                this, message
            ).show()
    }


    /**
     * 显示吐司
     *
     * @param msgId 字符串资源ID
     */
    fun showToast(msgId: Int) {
        // Android never assigns resource id 0, so 0 means no message and returns before getString
        // runs.
        if (msgId == 0) {
            return
        }
        Toasty
            .info(
                this,
                getString(msgId)
            ).show()
    }

    /**
     * 普通的toast
     */
    override fun showInfoToast(message: String) {
        // Unlike the other toasts, this one uses the neutral style and Toast.LENGTH_LONG.
        Toasty.normal(
            this, message, Toast.LENGTH_LONG
        ).show()
    }

    /**
     * 显示成功的吐司
     */
    override fun showSuccessToast(message: String) {
        Toasty
            .success(
                this, message
            ).show()


    }

    /**
     * 显示失败的吐司
     */
    override fun showErrorToast(message: String) {
        Toasty.error(
            this, message
        ).show()

    }

    override fun showErrorToast(message: Int) {
        if (message == 0) {
            return
        }
        Toasty.error(this, message).show()
    }

    protected fun setText(textView: AppCompatTextView, message: String) {
        textView.text = message
    }


    /**
     * 显示警告的吐司
     */
    override fun showWarningToast(message: String) {
        Toasty.warning(
            this, message
        ).show()

    }

    override fun showProgressDialog(content: String) {

    }

    override fun dismissProgressDialog() {

    }

    /**
     * 返回等待的进度条 LoadingDialog
     */

    override fun getProgressDialog(content: String): LoadingDialog {
        // Builds a new LoadingDialog on each call, and the caller is responsible for showing and
        // dismissing it.
        return LoadingDialog(this)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }


    override fun showConfirmDialog(msn: String) {

    }

    override fun showConfirmDialog(
        msn: String,
        title: String,
        confirmText: String,
        confirmListener: DialogInterface.OnClickListener
    ) {

    }

    override fun showConfirmDialog(
        msn: String,
        title: String,
        confirmText: String,
        confirmListener: DialogInterface.OnClickListener,
        cancelText: String,
        cancelListener: DialogInterface.OnClickListener
    ) {

    }

    override fun showTipDialog(content: String) {

    }

    override fun onBackPressed() {

        RxKeyboardTool.hideSoftInput(this)

        // The list comes from the fragment manager registered in onCreate. Entries 0 and 1 are
        // matched below by simple class name, ignoring case.
        val fragments =
            RxFragmentManagerTool.getAllFragmentsInStack(RxFragmentManagerTool.getFragmentManager())
        //只剩一个 fragment 时结束所有 activity
        if (fragments.size == 1) {
            // With exactly one fragment, every activity in the stack is finished, and the else
            // branch below then also calls finish(). With zero fragments, only finish() runs.
            RxActivityTool.finishAllActivity()
        }

        if (fragments.size > 1) {

            //地图页上叠加订单详情时，移除这两个 fragment
            if (fragments[0].fragment.javaClass.simpleName.equals("GoogleMapFragment", true) &&
                fragments[1].fragment.javaClass.simpleName.equals("OrderDetailsFragment", true)
            ) {
                // Both fragments are removed in one press, and BackHandlerHelper is not consulted
                // in this case.
                RxFragmentManagerTool.removeAllFragments(
                    RxFragmentManagerTool.getFragmentManager(),
                    2
                )
            } else {
                // Fragments get the first chance to consume the press. The default activity
                // handling runs only when none of them does.
                if (!BackHandlerHelper.handleBackPress(RxFragmentManagerTool.getFragmentManager())) {
                    super.onBackPressed()
                }
            }
        } else {
            this.finish()
        }
    }

    override val isViabilityFragment: Boolean get() {
        return false
    }

    fun setOnFragmentResult(listener: OnFragmentResult) {
        this.listener = listener
    }

    /**
     * 手动把结果转发给 fragment 的监听者
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no listener set, only the framework's own handling runs.
        listener?.dispatchOnActivityResult(requestCode, resultCode, data)
    }


}
