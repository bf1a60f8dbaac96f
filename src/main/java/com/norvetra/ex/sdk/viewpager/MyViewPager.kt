/*
 * Reports the start and end of a touch to one optional listener, then sends the event through
 * normal dispatch unchanged.
 */
package com.norvetra.ex.sdk.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

open class MyViewPager : CustomViewPager {

    private var listener: OnViewPagerTouchEvent? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The whole action value is compared, so extra-pointer downs and ACTION_CANCEL reach no
        // callback.
        when (ev.action) {
            // 按下
            MotionEvent.ACTION_DOWN -> {
                listener?.onTouchDown()
            }
            // 抬起
            MotionEvent.ACTION_UP -> {
                listener?.onTouchUp()
            }
        }
        // The callbacks fire even while scrolling is locked, because the lock acts only in the
        // touch and intercept handlers.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setOnViewPagerTouchEventListener(listener: OnViewPagerTouchEvent) {
        this.listener = listener
    }

    interface OnViewPagerTouchEvent {
        fun onTouchDown()
        fun onTouchUp()
    }
}
