/*
 * Builds a labelled row from XML attributes: init reads the left and right text, icons and flags
 * from the widget_btn_style attributes, inflates widget_btn_layout into this layout and pushes
 * those values into the child views once. The right text slot gets the attribute text as a hint,
 * so getWeightRightText returns only what setRightText put there. After construction, the centre
 * text and right icon are changed through setCenterTextListener and setRightIconIsShow, and the
 * other setters restyle the child views directly.
 */
package com.norvetra.rider.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.norvetra.rider.sdk.ui.R

class OrderFunListWidget(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), View.OnTouchListener {

    val leftText: String//左侧文字
    val rightText: String//右侧文字
    val leftIcon: Int//左侧icon
    val rightIcon: Int//右侧icon
    val isShowRightIcon: Boolean//右侧icon
    val isShowUnderLine: Boolean//下划了线
    val isShowCentreTv: Boolean//中心
    var btnCentreTvStr: String = ""//中心文字

    private var widgetIcon: AppCompatImageView
    var weightCenterText: AppCompatTextView
    var widgetText: AppCompatTextView
    var widgetRightText: AppCompatTextView
    private var widgetLine: View

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.widget_btn_style)
        isShowUnderLine = ta.getBoolean(R.styleable.widget_btn_style_btn_isShowUnderLine, true)
        leftIcon = ta.getResourceId(R.styleable.widget_btn_style_btn_leftIcon, 0)
        leftText = ta.getString(R.styleable.widget_btn_style_btn_leftText) ?: ""
        rightIcon = ta.getResourceId(R.styleable.widget_btn_style_btn_rightIcon, 0)
        rightText = ta.getString(R.styleable.widget_btn_style_btn_rightTextStr) ?: ""
        // True here removes the right icon, because the value is passed to setRightIconIsShow,
        // which treats true as hide; the default false keeps the icon.
        isShowRightIcon = ta.getBoolean(R.styleable.widget_btn_style_btn_isHindRightIcon, false)
        isShowCentreTv = ta.getBoolean(R.styleable.widget_btn_style_btn_isShowCentreTv, false)
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // the findViewById calls below search the inflated tree.
        val view: View = View.inflate(context, R.layout.widget_btn_layout, this)
        widgetIcon = view.findViewById(R.id.widgetIcon)
        weightCenterText = view.findViewById(R.id.weightCenterText)
        widgetText = view.findViewById(R.id.widgetText)
        widgetRightText = view.findViewById(R.id.widgetRightText)
        widgetLine = view.findViewById(R.id.widgetLine)

        // Zero is the getResourceId default for a missing attribute, in which case the layout's
        // own image stays.
        if (leftIcon != 0) {
            widgetIcon.setImageResource(leftIcon)
        }
        //设置右侧文字
        if (!TextUtils.isEmpty(rightText)) {
            // Set as a hint rather than text, so it shows as a placeholder and is not part of what
            // getWeightRightText returns.
            widgetRightText.hint = rightText
        }
        //设置左侧文字
        if (!TextUtils.isEmpty(leftText)) {
            widgetText.text = leftText
        }
        if (isShowCentreTv) {
            weightCenterText.visibility = View.VISIBLE
            // The centre string is read only when the centre view is shown; otherwise
            // btnCentreTvStr stays empty.
            btnCentreTvStr = ta.getString(R.styleable.widget_btn_style_btn_CentreTvStr) ?: ""
            if (!TextUtils.isEmpty(btnCentreTvStr)) {
                weightCenterText.text = btnCentreTvStr
            }
        } else {
            weightCenterText.visibility = View.GONE
        }
        setRightIconIsShow(isShowRightIcon)
        if (!isShowUnderLine) {
            widgetLine.visibility = View.GONE
        }
    }
    fun setCenterTextListener(listener: View.OnClickListener) {
        weightCenterText.setOnClickListener(listener)
    }

    /**
     * True clears all compound drawables; false puts rightIcon at its intrinsic size on the right
     * of widgetRightText, and when rightIcon is 0 nothing changes, so an earlier drawable stays.
     */
    fun setRightIconIsShow(isHide: Boolean) {
        //设置右侧图标
        if (isHide) {
            widgetRightText.setCompoundDrawables(null, null, null, null)
        } else if (rightIcon != 0) {
            widgetRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.resources.getDrawable(rightIcon), null)
        }
    }

    fun setLeftTextColor(i: Int) {
        if (widgetText != null) {
            widgetText.setTextColor(i)
        }
    }

    fun setRightText(textDesc: String) {
        if (widgetRightText != null) {
            widgetRightText.text = textDesc
        }
    }

    fun setRightHintText(textDesc: String) {
        if (widgetRightText != null) {
            widgetRightText.hint = textDesc
        }
    }

    /**
     * Colours the hint, not the text, so it affects the placeholder from rightText or
     * setRightHintText.
     */
    fun setRightTextColor(i: Int) {
        if (widgetRightText != null) {
            widgetRightText.setHintTextColor(i)
        }
    }

    /**
     * Reads the displayed text without the hint, so it is empty while only a hint shows.
     */
    fun getWeightRightText(): String {
            return widgetRightText.text.toString()
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                v!!.setBackgroundColor(R.color.colorAccent)
            }
            MotionEvent.ACTION_UP -> {
                v!!.setBackgroundColor(R.color.common_cl_white)
            }
            else -> {
            }
        }
        // Returning false leaves the event unconsumed, so click handling on v still runs.
        return false
    }
}
