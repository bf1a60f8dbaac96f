/*
 * Supplies wheel item text from an array given to setItems, while AbstractWheelTextAdapter handles
 * the text views. getItemsCount and getItemText read the array directly, so setItems must be
 * called first.
 */
package com.norvetra.rider.sdk.wheel.wheelview.adapter

import android.content.Context
import android.widget.TextView

open class ArrayWheelAdapter<T> @JvmOverloads constructor(
        context: Context, itemResource: Int = 0, itemTextResource: Int = 0
) : AbstractWheelTextAdapter(context, itemResource, itemTextResource) {

    private var items: Array<T>? = null

    override fun getItemsCount(): Int {
        return items!!.size
    }

    fun setItems(items: Array<T>){
        this.items = items
    }

    override fun configureTextView(view: TextView, index: Int) {
        super.configureTextView(view, index)
    }

    override fun getItemText(index: Int): CharSequence {
        // Out-of-range indexes give empty text, and items that are not a CharSequence show their
        // toString result.
        if (index >= 0 && index < items!!.size) {
            val item = items!![index]
            return if (item is CharSequence) item else item.toString()
        }
        return ""
    }

    interface TextViewConfig{
        fun setTextViewDrawable(view: TextView?, index: Int)
    }
}
