/*
 * Provides an abstract fragment base that wraps each subclass layout in a shared base layout
 * holding a title-bar container above a content container. onCreateView inflates the base layout,
 * inflates the subclass layout into the content container and paints its background. onViewCreated
 * then builds the title bar, and only afterwards calls initData, so subclass setup can rely on the
 * title bar being in place. The fragment also handles network-change events on the main thread,
 * can re-inflate its content on demand, and can mail files from local log and crash folders.
 * Subclasses adjust it through open hooks for content color, title visibility and the title bar's
 * right side.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.TitleBarView
import com.norvetra.rider.sdk.common.eventbus.NetWorkListenerEvnet
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxBarTool
import com.norvetra.rider.sdk.utils.email.MailManager
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述: 包含标题栏模块和内容视图加载的 fragment 基类
 */

abstract class LocalBaseFragment : BaseCommonFragment(), View.OnTouchListener {

    /**
     * 标题栏
     */
    var titleBarView: TitleBarView? = null
        /**
         * Created lazily by initTitle and kept across view recreation, so it can be non-null while
         * detached from any container.
         */
        protected set


    /**
     * Not open, so every subclass gets this back icon.
     */
    protected fun titleLeftDrawable(): Int {
        return R.mipmap.back_black
    }

    /**
     * 网络状态变化事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerNetChange(event: NetWorkListenerEvnet?) {
        if (event != null) {
            // A type of 0 is treated as disconnected; any other value counts as connected and is
            // logged with the type.
            if (event.type == 0) {
                Logger.e("断网了")
                onNetWorkChangeListener(false)
            } else {
                Logger.e("有网了" + event.type)
                onNetWorkChangeListener(true)
            }

        }

    }

    /**
     * 网络变化时触发的事件
     * @param isConnect
     */
    protected fun onNetWorkChangeListener(isConnect: Boolean) {}

    /**
     * 内容区域容器
     */
    var fragmentLayoutContext: RelativeLayout? = null
        /**
         * Set in onCreateView and null before it.
         */
        private set
    // 标题栏容器
    private var fragmentTitle: RelativeLayout? = null

    /**
     * 需要提供布局 inflate
     */
    @LayoutRes
    protected abstract fun getInflateView(): Int

    /**
     * 初始化数据
     */
    protected abstract fun initData()

    // 重新构造View
    fun reBuilderView() {
        // Before onCreateView the container is null, so the call does nothing.
        if (fragmentLayoutContext != null) {
            fragmentLayoutContext!!.removeAllViews()
            // Only the content area is rebuilt; the title bar is untouched, and initData runs
            // again against the freshly inflated views.
            layoutInflater.inflate(getInflateView(), fragmentLayoutContext, true)
            initData()
        }
    }

    /**
     *
     * @param inflater 导入布局
     * @param container 导入到视图
     * @param savedInstanceState 缓存
     * @return
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 导入基础布局，包含标题栏容器和内容容器
        val view = inflater.inflate(R.layout.fragment_base_local_view, container, false)
        this.fragmentLayoutContext = view.findViewById<RelativeLayout>(R.id.fragment_layout_context)
        this.fragmentTitle = view.findViewById<RelativeLayout>(R.id.fragment_layout_title)

        // 将子类布局加载到内容容器中
        val inflate = inflater.inflate(getInflateView(), this.fragmentLayoutContext, true)
        // The hook returns a color resource id, which is resolved to a color value before painting
        // the content container.
        setContextViewBg(this.fragmentLayoutContext!!)
        // With attachToRoot set to true, inflate returns the content container itself rather than
        // the subclass layout's root, so the listener is on the container; onTouch returns false,
        // so touches still reach child views.
        inflate.setOnTouchListener(this)
        return attachSwipe(view)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is built first so that initData in subclasses can already use titleBarView.
        initTitle()
        initData()
    }

    private fun setContextViewBg(view: View) {

        val id = setContextColorBg()
        // An id that is not a color resource makes getColor throw here.
        val color = resources.getColor(id)
        view.setBackgroundColor(color)
    }

    protected open fun setContextColorBg(): Int {
        return R.color.common_cl_white
    }


    /**
     * 设置可见性
     * @param isVisibleToUser
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }


    /**
     * 初始化标题栏，不显示标题栏时隐藏标题栏容器
     */
    protected fun initTitle() {
        val hasTitle = isShowTitleBarView()
        if (hasTitle) {
            // Reused when it already exists, so listeners and content set on it earlier are kept.
            if (titleBarView == null) {
                titleBarView = TitleBarView(activity!!)
                titleBarView!!.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            }
            titleBarView!!.setMainTitleLeftDrawable(titleLeftDrawable())
            setTitleBarRight(titleBarView!!)
            // A recreated view reuses the title bar, so it leaves the old view's container first.
            (titleBarView!!.parent as? ViewGroup)?.removeView(titleBarView)
            // addView throws if the bar still has a parent, which is why it is detached just
            // above. fragmentTitle is only set after onCreateView, so this path needs the view to
            // exist.
            fragmentTitle!!.addView(titleBarView)
            titleBarView!!.setBackgroundColor(resources.getColor(setTitleBarBg()))
            // Each call adds to the container's current height, so the growth accumulates if
            // initTitle runs more than once on the same view.
            setTitleBarHeight()
            fragmentTitle!!.visibility = View.VISIBLE
            titleBarView!!.setTitleContext(getTitle())
            titleBarView!!.setToolbarShadow(isTitleShadow())
        } else {
            // Hiding the whole container with GONE frees its space for the content.
            fragmentTitle!!.visibility = View.GONE
        }

    }

    /**
     * Empty hook, called before the bar is attached, for subclasses to fill the bar's right side.
     */
    protected open fun setTitleBarRight(titleBarRight: TitleBarView) {

    }

    /**
     * 标题栏背景颜色
     */
    protected fun setTitleBarBg(): Int {
        return R.color.common_cl_white
    }

    /**
     * 清空标题栏容器背景
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected fun setLayoutTitleBarColor() {
        // Needs onCreateView to have run, since fragmentTitle is dereferenced with !!.
        this.fragmentTitle!!.background = null
    }

    /**
     * 设置标题栏高度
     */
    internal fun setTitleBarHeight() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (this.view != null) {
                if (null != this.fragmentTitle) {
                    var layoutParams = this.fragmentTitle!!.layoutParams
                    val statusBarHeight = RxBarTool.getStatusBarHeight(this.activity!!)
                    // The container grows by the status bar height plus 100 px. For example, a
                    // height of 120 with a 60 px status bar becomes 180, then 280, and the top
                    // padding of 60 keeps the title below the status bar.
                    layoutParams.height += statusBarHeight
                    layoutParams.height = layoutParams.height + 100
                    this.fragmentTitle!!.layoutParams = layoutParams
                    this.fragmentTitle!!.setPadding(0, statusBarHeight, 0, 0)
                    // isNeedSettingLayoutBg always returns true, so the content always gets top
                    // padding equal to the new title height (280 in the example above).
                    if (this.isNeedSettingLayoutBg) {
                        // 内容区域顶部留出标题栏的高度
                        fragmentLayoutContext!!.setPadding(0, layoutParams.height, 0, 0)

                    }
                }
            }
        }
    }


    // 为自定义标题栏加上状态栏高度
    protected fun setMainTitleBarHeight(orderMainTitleBar: View?) {
        // Same height arithmetic as setTitleBarHeight, applied to a caller's own bar. The view
        // must be non-null and already have layout params.
        val statusBarHeight = RxBarTool.getStatusBarHeight(activity!!)
        var layoutParams = orderMainTitleBar!!.layoutParams
        layoutParams.height += statusBarHeight
        layoutParams.height = layoutParams.height + 100
        orderMainTitleBar!!.layoutParams = layoutParams
        // Unlike the built-in bar, this also adds 15 px of horizontal padding.
        orderMainTitleBar!!.setPadding(15, statusBarHeight, 15, 0)
    }

    /**
     * Always 0, and it is passed unchanged to setToolbarShadow.
     */
    protected fun isTitleShadow(): Int {
        return 0
    }

    /**
     * 是否显示标题栏
     *
     * @return
     */
    open fun isShowTitleBarView(): Boolean {
        return true
    }


    /**
     * 是否需要设置背景颜色
     */
    protected val isNeedSettingLayoutBg: Boolean
        get() = true

    /**
     * 将本地日志和崩溃文件通过邮件发送
     */
    fun sendEmailForLogFile() {
        try {
            // Both folders sit in a fixed folder under external storage; the crash path is only
            // read when the log folder exists.
            val LOG_PATH =
                Environment.getExternalStorageDirectory().absolutePath + File.separatorChar + "FlashEx" + File.separatorChar + "log"
            val LOG_PATH_CRASH =
                Environment.getExternalStorageDirectory().absolutePath + File.separatorChar + "FlashEx" + File.separatorChar + "crash"//Log文件所在路径

            val pathFile = File(LOG_PATH)
            val pathFileCrash = File(LOG_PATH_CRASH)
            val emailList = ArrayList<String>()

            if (pathFile.exists()) {
                Logger.e("上传日志成功")
                // listFiles returns null when the path is not a readable directory, which is why
                // it is checked before iterating.
                if (pathFile.listFiles() != null) {
                    for (file in pathFile.listFiles()) {
                        emailList.add(file.getAbsolutePath())
                    }
                }
                //同时上传 Crash
                if (pathFileCrash.exists()) {
                    if (pathFileCrash.listFiles() != null) {
                        for (file in pathFileCrash.listFiles()) {
                            emailList.add(file.getAbsolutePath())
                        }
                    }
                }
                // Nothing is mailed when both folders are empty.
                if (emailList.size > 0) {

                    // Falls back to 0 when no user id is stored.
                    val userId = GlobalPreference.get(
                        GlobalPreference.KEY.GLOBAL_COURIER_USER_ID,
                        0L
                    )
                    Logger.e("emailList size = " + emailList.size)

                    MailManager.getInstance()
                        .sendMailWithMultiFile("日志", "userId=$userId 用户日志收集邮件", emailList)
                    // The success toast follows straight after the send call returns; any
                    // exception on the way is caught below and only printed.
                    showSuccessToast(getString(R.string.command_net_success))
                }
            } else {
                Logger.e("日志文件不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Returning false leaves the touch unconsumed, so normal dispatch continues.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }
}
