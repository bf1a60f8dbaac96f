/*
 * Moves one container view by setting its translationY to the offset that ViewState.getTop gives
 * for a state. changeState records the state and moves the container, either animated or at once.
 * onLayout reapplies the current offset after each layout pass unless a drag is in progress. The
 * touch methods handle one gesture together: onInterceptTouchEvent takes a vertical drag away from
 * the children once it passes the touch slop on the container. onTouchEvent then makes the
 * container follow the finger and, on release, settles on the state with the nearest offset.
 */
package com.norvetra.rider.ui.hover

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A panel that slides up over the screen. Its container (the first child unless set) sits with
 * its top at a fraction of its height: topFill when FILL, topHover when HOVER, TOP_CLOSE
 * (off-screen) when CLOSE. Dragging the container moves it; letting go settles on the nearest
 * state.
 */
class HoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ViewStateManager {

    companion object {
        const val TOP_CLOSE = 1.0f
    }

    var topFill = 0f
    var topHover = 0.5f
    var container: View? = null

    /**
     * The state starts as HOVER, and its setter is private, so only changeState changes it.
     */
    override var state: ViewState = ViewState.HOVER
        private set

    /**
     * The distance in pixels a finger must move before the gesture counts as a drag rather than a
     * tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var startTranslation = 0f
    private var dragging = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A container assigned before inflation finishes is kept. With no container, the touch
        // handlers return false and changeState only records the state.
        if (container == null && childCount > 0) container = getChildAt(0)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This is skipped during a drag so that a layout pass does not snap the container away
        // from the finger.
        if (!dragging) container?.translationY = state.getTop(this).toFloat()
    }

    override fun changeState(viewState: ViewState) {
        changeState(viewState, true)
    }

    override fun changeState(viewState: ViewState, isSmoothScroll: Boolean) {
        state = viewState
        val view = container ?: return
        val top = viewState.getTop(this).toFloat()
        // Cancelling first stops a running animation from finishing later and overriding this new
        // target.
        view.animate().cancel()
        if (isSmoothScroll) view.animate().translationY(top).setDuration(250).start()
        else view.translationY = top
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val view = container ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                startTranslation = view.translationY
                dragging = false
            }
            MotionEvent.ACTION_MOVE ->
                if (ev.y >= view.top + startTranslation && Math.abs(ev.y - downY) > touchSlop) dragging = true
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val view = container ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                startTranslation = view.translationY
                // False for a touch above the container's visible top leaves the gesture to other
                // views; true claims it, so the later MOVE and UP events come here.
                return ev.y >= view.top + startTranslation
            }
            MotionEvent.ACTION_MOVE -> {
                dragging = true
                view.animate().cancel()
                val min = ViewState.FILL.getTop(this).toFloat()
                val max = ViewState.CLOSE.getTop(this).toFloat()
                // The container follows the finger from the offset it had at touch-down, kept
                // between the FILL and CLOSE offsets. For example, a start of 500 and a finger
                // moving 200 pixels up gives 300 if that is in range.
                view.translationY = (startTranslation + ev.y - downY).coerceIn(min, max)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                val y = view.translationY
                // The state with the closest offset wins, and ties go to the first in values()
                // order; changeState then animates the rest of the way.
                changeState(ViewState.values().minByOrNull { Math.abs(it.getTop(this) - y) } ?: state)
            }
        }
        return true
    }
}
