/*
 * Adapts an array of strings for a wheel view and styles each row's TextView. The row whose index
 * equals currentValue gets the current color and size, and every other row gets the default ones.
 * getItem records the index being built in currentItem before delegating. configureTextView
 * compares that field, not its index argument, with currentValue. Colors are kept as resource ids
 * and sizes as pixels, with -1 falling back to resource defaults, and an optional listener gets
 * the last word on each row.
 */
package com.norvetra.rider.sdk.wheel.wheelview.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norvetra.rider.sdk.wheel.R

class StringWheelAdapter : ArrayWheelAdapter<String> {

    // -1 means "not set": the resource defaults are used instead
    private var currentTextColor = -1
    private var defaultTextColor = -1
    /**
     * Sizes are held in pixels, already converted from sp by the setters below.
     */
    private var mCurrentTextSize = -1
    private var mDefaultTextSize = -1
    /**
     * Index of the row most recently requested through getItem.
     */
    internal var currentItem: Int = 0
    internal var currentValue: Int = 0
    var listener: ArrayWheelAdapter.TextViewConfig? = null


    fun setCurrentTextColor(currentTextColor: Int) {
        this.currentTextColor = currentTextColor
    }

    fun getCurrentTextColor(): Int {
        // The stored value is a color resource id, resolved on every call rather than cached;
        // unset falls back to the blue resource.
        return if (currentTextColor == -1) {
            context.resources.getColor(R.color.blue)
        } else context.resources.getColor(currentTextColor)
    }

    fun setDefaultTextColor(defaultTextColor: Int) {
        this.defaultTextColor = defaultTextColor
    }

    fun getDefaultTextColor(): Int {
        return if (defaultTextColor == -1) {
            context.resources.getColor(R.color.txt_default_light_gray)
        } else context.resources.getColor(defaultTextColor)
    }

    private fun getDefaultTextSize(): Float {
        var size = mDefaultTextSize.toFloat()
        if (mDefaultTextSize == -1) {
            size = context.resources.getDimension(R.dimen.page_title_size)
        }
        return size
    }

    private fun getCurrentTextSize(): Float {
        var size = mCurrentTextSize.toFloat()
        if (mCurrentTextSize == -1) {
            size = context.resources.getDimension(R.dimen.page_title_size)
        }
        return size
    }

    fun setCurrentValue(currentValue: Int) {
        this.currentValue = currentValue
    }

    fun setCurrentTextSize(textSize: Int) {
        // Converts sp to pixels and truncates, so 16 sp with a scaled density of 2.0 stores 32,
        // which configureTextView then applies as pixels.
        mCurrentTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            textSize.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    fun setDefaultTextSize(textSize: Int) {
        mDefaultTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            textSize.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    constructor(context: Context, itemResource: Int, itemTextResource: Int) : super(
        context,
        itemResource,
        itemTextResource
    )

    override fun configureTextView(view: TextView, index: Int) {
        super.configureTextView(view, index)

        if (currentItem == currentValue) {
            view.setTextColor(getCurrentTextColor())
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getCurrentTextSize())
        } else {
            view.setTextColor(getDefaultTextColor())
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDefaultTextSize())
        }
        view.typeface = Typeface.SANS_SERIF

        // Runs after color, size and typeface are set, so whatever the listener changes on the
        // view is kept.
        listener?.setTextViewDrawable(view, index)
    }

    fun setTextConfigListener(listener: ArrayWheelAdapter.TextViewConfig) {
        this.listener = listener
    }

    override fun getItem(index: Int, cachedView: View?, parent: ViewGroup?): View? {
        // Overwritten on every request, so it holds only the latest row built, not the selected
        // one.
        currentItem = index
        return super.getItem(index, cachedView, parent)
    }


}
