/*
 * A settings row that inflates its layout into itself, applies the styled XML attributes to the
 * child views, and then shows one of several right-side controls chosen by a style number. Init
 * order matters. initView must run first because attribute handling writes into the lateinit
 * children, and switchRightStyle reads the mRightStyle value that getCustomStyle sets. A tap on
 * the root layout goes through clickOn. In styles 0 and 1 it reports the click to a listener; in
 * styles 2 and 3 it flips the checkbox or switch, whose change listeners then notify the check or
 * switch listener.
 */
package com.norvetra.rider.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import com.norvetra.rider.sdk.ui.R

/**
 * 描述: 设置项
 *  有 右侧textView text.color.size; checkbox; switch 状态
 */
class SettingItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the root makes inflate attach the layout and return this view, so
     * findViewById on mView searches this item's own children.
     */
    private lateinit var mView: View
    private lateinit var mRootLayout: RelativeLayout
    private lateinit var mTvLeftText: TextView
    /**
     * Nullable, so the leftNewText attribute changes its visibility only when the view is set.
     */
    private var mTvLeftNew: AppCompatImageView? = null
    private lateinit var mIvLeftIcon: ImageView
    /**
     * Pixel size from leftIconSize, applied to both the width and the height of the left icon.
     */
    private var mLeftIconSzie = 0
    private var mTextSize = 0
    private var mTextColor = 0
    private var mLeftText: String? = null
    private var mLeftIcon: Drawable? = null

    private lateinit var mTvRightText: TextView
    private lateinit var mIvRightIcon: ImageView
    private lateinit var mRightIcon_check: AppCompatCheckBox
    private lateinit var mRightIcon_switch: SwitchCompat

    //文本类型的右侧标签
    private var mRightTextSize = 0f
    private var mRightTextColor = 0
    private var mRightStyle = 0//右侧模式，0--普通样式，1--隐藏右侧，2--多选样式，3--开关样式

    /**
     * Updated only by clickOn in styles 2 and 3, and passed to the click listener in styles 0 and
     * 1.
     */
    private var mChecked = false
    private var mRightIcon: Drawable? = null
    private lateinit var mRightLayout: FrameLayout

    /**
     * Returns the inner layout that carries the row click listener; after init it is never null.
     */
    fun getmRootLayout(): RelativeLayout? {
        return mRootLayout
    }

    private lateinit var mUnderLine: View

    /**
     * Walks only the attributes written in XML, using indexCount and getIndex, so any attribute
     * left out keeps the value from the inflated layout.
     */
    fun getCustomStyle(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.settingView)
        val n = array.indexCount
        for (i in 0 until n) {
            val attr = array.getIndex(i)
            if (attr == R.styleable.settingView_leftText) {
                mLeftText = array.getString(attr)
                mTvLeftText.text = mLeftText
            } else if (attr == R.styleable.settingView_leftIcon) {
                mLeftIcon = array.getDrawable(attr)
                if (mLeftIcon != null) {
                    mIvLeftIcon.setImageDrawable(mLeftIcon)
                    mIvLeftIcon.visibility = VISIBLE
                }
            } else if (attr == R.styleable.settingView_leftIconSize) {
                // getDimension returns pixels, so 24dp at density 2 gives 48f, which becomes 48
                // for both sides.
                mLeftIconSzie = array.getDimension(attr, 16f).toInt()
                val layoutParams = mIvLeftIcon.layoutParams as LayoutParams
                layoutParams.height = mLeftIconSzie
                layoutParams.width = mLeftIconSzie
                mIvLeftIcon.layoutParams = layoutParams
            } else if (attr == R.styleable.settingView_leftTextMarginLeft) {
                val layoutParams = mTvLeftText.layoutParams as LayoutParams
                // Converted to whole pixels the same way as the icon size, then reassigned so the
                // new margin takes effect.
                layoutParams.leftMargin = array.getDimension(attr, 8f).toInt()
                mTvLeftText.layoutParams = layoutParams
            } else if (attr == R.styleable.settingView_rightIcon) {
                mRightIcon = array.getDrawable(attr)
                mIvRightIcon.setImageDrawable(mRightIcon)
            } else if (attr == R.styleable.settingView_LtextSize) {
                // Read as a plain float and passed to the textSize setter, which treats it as sp,
                // so 18 becomes 18sp.
                mTvLeftText.textSize = array.getFloat(attr, 16f)
            } else if (attr == R.styleable.settingView_LtextColor) {
                mTextColor = array.getColor(attr, Color.LTGRAY)
                mTvLeftText.setTextColor(mTextColor)
            } else if (attr == R.styleable.settingView_rightStyle) {
                // Only stored here; init applies it after the loop through switchRightStyle.
                mRightStyle = array.getInt(attr, 0)
            } else if (attr == R.styleable.settingView_isShowUnderLine) {
                val isShow = array.getBoolean(attr, true)
                // Hidden only when the attribute is explicitly false; otherwise the layout's
                // visibility stays.
                if (!isShow) {
                    mUnderLine.visibility = GONE
                }
            } else if (attr == R.styleable.settingView_isShowRightText) {
                val isShow = array.getBoolean(attr, false)
                // Shown only when the attribute is explicitly true; otherwise the layout's
                // visibility stays.
                if (isShow) {
                    mTvRightText.visibility = VISIBLE
                }
            } else if (attr == R.styleable.settingView_rightText) {
                val text = array.getString(attr)
                mTvRightText.text = text
            } else if (attr == R.styleable.settingView_rightTextSize) {
                mRightTextSize = array.getFloat(attr, 14f)
                mTvRightText.textSize = mRightTextSize
            } else if (attr == R.styleable.settingView_rightTextColor) {
                mRightTextColor = array.getColor(attr, Color.GRAY)
                mTvRightText.setTextColor(mRightTextColor)
            } else if (attr == R.styleable.settingView_leftNewText) {
                if (mTvLeftNew != null) {
                    val isShow = array.getBoolean(attr, false)
                    if (isShow) {
                        mTvLeftNew!!.visibility = VISIBLE
                    } else {
                        mTvLeftNew!!.visibility = GONE
                    }

                }
            }
        }
        // Releases the TypedArray, so it must come after the last read.
        array.recycle()
    }

    /**
     * Styles 0, 2 and 3 each leave exactly one of icon, checkbox or switch visible. Style 1 hides
     * the whole right container but keeps its space, with a width of 38 raw pixels. Any other
     * value changes nothing.
     */
    private fun switchRightStyle(rightStyle: Int) {
        when (rightStyle) {
            // Plain style: only the right icon is visible.
            0 ->{
                mIvRightIcon.visibility = VISIBLE
                mRightIcon_check.visibility = GONE
                mRightIcon_switch.visibility = GONE
            }
            // The width is set on the existing params object without a setLayoutParams call.
            1->{
                mRightLayout.visibility = INVISIBLE
                mRightLayout.layoutParams.width = 38
            }
            2->{
                mIvRightIcon.visibility = GONE
                mRightIcon_check.visibility = VISIBLE
                mRightIcon_switch.visibility = GONE
            }
            3->{
                mIvRightIcon.visibility = GONE
                mRightIcon_check.visibility = GONE
                mRightIcon_switch.visibility = VISIBLE
            }
        }
    }

    private fun initView(context: Context) {
        mView = inflate(context, R.layout.setting_item, this)
        mRootLayout = mView.findViewById(R.id.rootLayout)
        mUnderLine = mView.findViewById(R.id.underline)
        mTvLeftText = mView.findViewById(R.id.tv_left_text)
        mTvLeftNew = mView.findViewById(R.id.tv_left_new) as AppCompatImageView
        mTvRightText = mView.findViewById(R.id.tv_right_text)

        mIvLeftIcon = mView.findViewById(R.id.iv_left_icon)
        mIvRightIcon = mView.findViewById(R.id.iv_right_icon)
        mRightLayout  = mView.findViewById(R.id.right_layout)
        mRightIcon_check = mView.findViewById(R.id.right_check)
        mRightIcon_switch = mView.findViewById(R.id.right_switch)
    }

    private var onLSettingItemClick: OnLSettingItemClick? = null

    private var onLSettingItemCheck: OnLSettingItemCheck? = null

    private var onLSettingItemSwitch: OnSettingItemSwitch? = null

    /**
     * initView, then getCustomStyle, then switchRightStyle; each step depends on the one before
     * it.
     */
    init {
        initView(context)
        getCustomStyle(context, attrs)
        switchRightStyle(mRightStyle)

        // A tap anywhere on the inner root layout is routed through clickOn.
        mRootLayout.setOnClickListener { v: View ->
            clickOn(v)
        }

        // Fires on every change, both from clickOn and from a direct tap on the checkbox, and
        // passes the new state to the check listener if one is set.
        mRightIcon_check.setOnCheckedChangeListener { buttonView, isChecked ->
            if (onLSettingItemCheck != null) {
                onLSettingItemCheck!!.check(this@SettingItem, isChecked)
            }
        }

        // Same as the checkbox, but notifies the switch listener.
        mRightIcon_switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (onLSettingItemSwitch != null) {
                onLSettingItemSwitch!!.switchListener(this@SettingItem, isChecked)
            }
        }
    }

    /**
     * The behaviour depends on mRightStyle. For example, in style 2 with the box unchecked, the
     * box is flipped to true, mChecked becomes true, and the change listener calls check(this,
     * true). Styles outside 0 to 3 do nothing.
     */
    fun clickOn(v: View) {
        when (mRightStyle) {
            0,1->{
                if (onLSettingItemClick != null) {
                    onLSettingItemClick!!.click(this@SettingItem, mChecked)
                }
            }
            2->{
                // Flips the box, then copies the resulting state into mChecked.
                mRightIcon_check.isChecked = !mRightIcon_check.isChecked
                mChecked = mRightIcon_check.isChecked
            }
            3->{
                mRightIcon_switch.isChecked = !mRightIcon_switch.isChecked
                mChecked = mRightIcon_switch.isChecked
            }
        }
    }

    fun setLeftText(info: String) {
        mTvLeftText.text = info
    }

    fun setRightText(info: String) {
        mTvRightText.text = info
    }

    /**
     * Each setter replaces the previous listener, so only one of each kind is held.
     */
    fun setOnSettingItemClick(onLSettingItemClick: OnLSettingItemClick) {
        this.onLSettingItemClick = onLSettingItemClick
    }

    fun setOnSettingItemCheck(onLSettingItemCheck: OnLSettingItemCheck) {
        this.onLSettingItemCheck = onLSettingItemCheck
    }

    fun setOnSettingItemSwitch(onLSettingItemSwitch: OnSettingItemSwitch) {
        this.onLSettingItemSwitch = onLSettingItemSwitch
    }

    /**
     * Called on a row click in styles 0 and 1, with the current mChecked value.
     */
    interface OnLSettingItemClick {
        fun click(view: SettingItem, isChecked: Boolean)
    }

    /**
     * Called with the checkbox's new state after each change.
     */
    interface OnLSettingItemCheck {
        fun check(view: SettingItem, isChecked: Boolean)
    }

    /**
     * Called with the switch's new state after each change.
     */
    interface OnSettingItemSwitch {
        fun switchListener(view: SettingItem, isChecked: Boolean)
    }

}
