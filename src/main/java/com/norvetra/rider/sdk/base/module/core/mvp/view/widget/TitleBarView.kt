/*
 * A title bar view that inflates a shared layout holding a left button, a center title, a right
 * button, an extra icon to the left of the right button and a bottom border line, and exposes
 * setters for their text, color, icons, visibility and click handling. All three constructors run
 * initView, which caches the child views; every setter afterwards relies on that lookup having
 * found them. By default the left button calls onBackPressed on a hosting BaseCommonActivity, and
 * setLeftForBackListener replaces that behavior. setTitleContext fulfils the contract's title
 * method and skips empty titles.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.core.mvp.view.ITitleBarContract
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.activity.BaseCommonActivity

/**
 *
 *@Description:toolbar
 */

class TitleBarView : RelativeLayout, ITitleBarContract.View {

    //右侧标题左边的图标
    private var tvMainTitleRight2Left: AppCompatTextView? = null
    /**
     * Found once in initView; most setters dereference these with !!, so the inflated layout must
     * contain every one of these ids.
     */
    private var tvMainTitleLeft: AppCompatTextView? = null
    private var tvMainTitle: AppCompatTextView? = null
    private var tvMainTitleRight: AppCompatTextView? = null

    /**
     * Shown or hidden only through setToolbarShadow.
     */
    private var titleBgBorder: View?=null//boder线

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this RelativeLayout,
     * which is why the findViewById calls below can find them.
     */
    protected fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true)
        tvMainTitleRight2Left = findViewById(R.id.lt_main_title_right_left)
        tvMainTitleLeft = findViewById(R.id.lt_main_title_left)
        tvMainTitle = findViewById(R.id.lt_main_title)
        tvMainTitleRight = findViewById(R.id.lt_main_title_right)
        titleBgBorder =findViewById(R.id.title_bg_border)
        // The back action runs only when the context is itself a BaseCommonActivity instance; for
        // any other context the default click does nothing.
        tvMainTitleLeft!!.setOnClickListener {
            if (context is BaseCommonActivity) {
                (context as BaseCommonActivity).onBackPressed()
            }
        }
        // An empty listener still makes the right view clickable, so it takes touches before any
        // real listener is set.
        tvMainTitleRight!!.setOnClickListener { }
    }

    //左侧箭头事件
    fun setLeftForBackListener(listener: OnClickListener) {
        tvMainTitleLeft!!.setOnClickListener(listener)
    }

    fun setMainTitle(text: String) {
        if (tvMainTitle != null) {
            // Setting a title also forces it visible, so a title hidden in the layout appears once
            // text is given.
            tvMainTitle!!.visibility = View.VISIBLE
            tvMainTitle!!.text = text
        }
    }

    fun setMainLeftVisible(isShow: Boolean) {
        tvMainTitleLeft!!.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setMainTitleColor(color: Int) {
        tvMainTitle!!.setTextColor(color)
    }

    fun setMainTitleLeftText(text: String) {
        tvMainTitleLeft!!.visibility = View.VISIBLE
        tvMainTitleLeft!!.text = text
    }

    fun setMainTitleLeftColor(color: Int) {
        tvMainTitleLeft!!.setTextColor(color)
    }

    fun setMainTitleLeftDrawable(res: Int) {
        val drawable = ContextCompat.getDrawable(context, res)
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size here and in the other icon setters.
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvMainTitleLeft!!.setCompoundDrawables(drawable, null, null, null)
    }

    fun setMainTitleRightText(text: String) {
        tvMainTitleRight!!.visibility = View.VISIBLE
        tvMainTitleRight!!.text = text
    }

    /**
     * Icon, listener and visibility are applied in one call, and the icon sits on the right side
     * of that view.
     */
    fun setMainRight2Left(res: Int,listener: OnClickListener) {
        val drawable = ContextCompat.getDrawable(context, res)
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvMainTitleRight2Left!!.setCompoundDrawables(null, null, drawable,null )
        tvMainTitleRight2Left!!.setOnClickListener(listener)
        tvMainTitleRight2Left!!.visibility = View.VISIBLE
    }

    /**
     * Enabling also resets the text color to fixed resource colors, which overwrites any color set
     * earlier with setMainTitleRightColor.
     */
    fun setEnableMainTitleRightText(enable: Boolean) {
        tvMainTitleRight!!.isEnabled = enable
        if (enable) {
            tvMainTitleRight!!.setTextColor(resources.getColor(R.color.blur_primary))
        } else {
            tvMainTitleRight!!.setTextColor(resources.getColor(R.color.color_c9))
        }
    }

    fun setMainTitleRightColor(color: Int) {
        tvMainTitleRight!!.setTextColor(color)
    }

    fun setMainTitleRightDrawable(res: Int) {
        val drawable = ContextCompat.getDrawable(context, res)
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvMainTitleRight!!.setCompoundDrawables(null, null, drawable, null)
    }

    fun setMainTitleRightListener(listener: OnClickListener) {
        tvMainTitleRight!!.setOnClickListener(listener)
    }

    /**
     * Takes a View visibility constant directly (VISIBLE, INVISIBLE or GONE), unlike the boolean
     * used by setMainLeftVisible.
     */
    fun setMainTitleRightVisisble(visisble: Int) {
        tvMainTitleRight!!.visibility = visisble
    }
    /*设置toolbar 阴影显示*/
    fun setToolbarShadow(visible:Int){
        titleBgBorder!!.visibility = visible
    }


    //添加toolbar 标题
    override fun setTitleContext(str: String) {
        // An empty string leaves the current title unchanged instead of clearing it.
        if (!TextUtils.isEmpty(str)) {
            setMainTitle(str)
        }
    }

}
