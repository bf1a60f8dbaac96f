/*
 * Lets swiping be locked: while the flag is false, both touch handling and interception return
 * false before super is called, so the pager neither pages nor takes gestures from its children.
 */
package com.norvetra.ex.sdk.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

open class CustomViewPager : ViewPager {

    /**
     * Defaults to true, so paging works until setScrollEnabled(false) is called.
     */
    private var isScrollEnabled = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // 触摸事件
    override fun onTouchEvent(event: MotionEvent) = isScrollEnabled && super.onTouchEvent(event)

    // 拦截触摸事件
    override fun onInterceptTouchEvent(event: MotionEvent) = isScrollEnabled && super.onInterceptTouchEvent(event)

    // 设置手势锁定
    fun setScrollEnabled(scrollEnabled: Boolean) {
        isScrollEnabled = scrollEnabled
    }
}
