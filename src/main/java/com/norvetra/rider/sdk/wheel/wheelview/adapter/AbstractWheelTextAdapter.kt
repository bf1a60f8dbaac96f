package com.norvetra.rider.sdk.wheel.wheelview.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Wheel adapter whose items show text. itemResource is the item layout and itemTextResource the
 * TextView in it; with itemResource 0 each item is a plain TextView made in code.
 */
abstract class AbstractWheelTextAdapter(
    protected val context: Context,
    protected var itemResource: Int,
    protected var itemTextResource: Int
) : AbstractWheelAdapter() {

    abstract fun getItemText(index: Int): CharSequence

    /**
     * Called for every item after its text is set.
     */
    open fun configureTextView(view: TextView, index: Int) {
        view.gravity = Gravity.CENTER
        view.maxLines = 1
    }

    override fun getItem(index: Int, convertView: View?, parent: ViewGroup?): View? {
        if (index < 0 || index >= getItemsCount()) return null
        val view = convertView ?: newItemView(parent)
        val textView = if (itemTextResource == 0) view as? TextView else view.findViewById(itemTextResource)
        if (textView != null) {
            textView.text = getItemText(index)
            configureTextView(textView, index)
        }
        return view
    }

    private fun newItemView(parent: ViewGroup?): View {
        if (itemResource != 0) return LayoutInflater.from(context).inflate(itemResource, parent, false)
        val textView = TextView(context)
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.setPadding(padding, padding, padding, padding)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        textView.setTextColor(Color.DKGRAY)
        return textView
    }
}
