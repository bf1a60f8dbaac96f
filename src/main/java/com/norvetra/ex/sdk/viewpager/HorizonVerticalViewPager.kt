/*
 * Lets a pager run sideways or vertically. In vertical mode a transformer moves the pages, and
 * each touch has its coordinates swapped and rescaled, so the base pager's horizontal drag logic
 * follows vertical finger movement.
 */
package com.norvetra.ex.sdk.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.norvetra.ex.sdk.transformer.vertical.VerticalPageTransformer

class HorizonVerticalViewPager : MyViewPager {

    var isVertical = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs) {
        init()
    }

    fun init() {
        // isVertical is still false when the constructors run this, so vertical mode needs
        // isVertical set to true and then init() called again.
        if (isVertical) {
            setPageTransformer(true, VerticalPageTransformer())
            overScrollMode = OVER_SCROLL_NEVER
        }
    }

    // 交换触摸事件的 X、Y 坐标
    private fun swapXY(ev: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()

        // Rescales each axis to the other's range, so width 400 and height 800 turn a touch at
        // (100, 400) into (200, 200). The event is changed in place.
        val newX = ev.y / height * width
        val newY = ev.x / width * height

        ev.setLocation(newX, newY)

        return ev
    }

    // 拦截点击事件
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isVertical) {
            val intercepted = super.onInterceptTouchEvent(swapXY(ev))
            // Applying the swap a second time turns (200, 200) back into (100, 400), so the caller
            // and the children see the event's original coordinates.
            swapXY(ev)
            return intercepted
        } else {
            return super.onInterceptTouchEvent(ev)
        }
    }

    // 处理点击事件
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isVertical) {
            super.onTouchEvent(swapXY(ev))
        } else {
            super.onTouchEvent(ev)
        }
    }

}
