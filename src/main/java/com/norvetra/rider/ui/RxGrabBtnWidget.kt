/*
 * Square custom view that holds a press listener for click, long-click, finish and
 * long-click-release events. All three constructors route into init, which reads the
 * RxGrabBtnWidget attributes for the given style. onMeasure then forces the size to the shorter
 * side. onDraw works out the padded content area but draws nothing beyond the base View.
 */
package com.norvetra.rider.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.norvetra.rider.sdk.ui.R

class RxGrabBtnWidget : View {

    private var listener: OnProgressTouchListener? = null


    /**
     * The click callbacks pass the button that fired, so a shared listener can tell buttons apart;
     * onFinish carries no argument.
     */
    interface OnProgressTouchListener {
        fun onClick(photoButton: RxGrabBtnWidget)
        fun onLongClick(photoButton: RxGrabBtnWidget)
        fun onFinish()
        fun onLongClickUp(photoButton: RxGrabBtnWidget)
    }

    /**
     * Views built in code have no attributes, so init gets null and style 0.
     */
    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        context.obtainStyledAttributes(
            attrs, R.styleable.RxGrabBtnWidget, defStyle, 0
        )

        invalidateTextPaintAndMeasurements()
    }

    private fun invalidateTextPaintAndMeasurements() {

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = paddingRight
        val paddingBottom = paddingBottom

        // Content size is the view size minus padding on both sides, e.g. width 120 with padding
        // 10 left and 10 right gives 100.
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
    }

    // keep the view square, using the smaller side
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)//获得其宽的值
        val height = MeasureSpec.getSize(heightMeasureSpec)//获得其高的值
        // The sizes come from the specs whatever their mode. For example, 300 by 200 is measured
        // as 200 by 200, and equal sides take the else branch. This replaces the result of
        // super.onMeasure.
        if (width > height) {
            setMeasuredDimension(height, height)
        } else {
            setMeasuredDimension(width, width)
        }

    }

    /**
     * Replaces any earlier listener; the field is nullable, so a view with no listener is allowed.
     */
    fun setOnProgressTouchListener(listener: OnProgressTouchListener) {
        this.listener = listener
    }
}
