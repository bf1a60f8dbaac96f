/*
 * Each framework callback calls super first and then its empty hook, so subclasses override
 * create, resume and the like without calling super. attachSwipe wraps the content in a
 * FrameLayout that slides its child with a rightward drag starting near the left edge. Releasing
 * past a third of the width triggers the activity's back handling.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * Fragment base: plain lifecycle hooks driven from the framework callbacks, and swipe-back from the
 * left edge (a drag past a third of the width goes back).
 */
abstract class BaseSwipeFragment : Fragment() {
    private var swipeEnable = true
    /** The view as it closed: a reply that arrives after the screen closed still finds its views. */
    private var lastView: View? = null

    abstract fun getFragmentTag(): String

    protected open fun create(savedInstanceState: Bundle?) {}
    protected open fun destroyView() {}
    protected open fun destroy() {}
    protected open fun saveInstanceState(outState: Bundle) {}
    protected open fun resume() {}
    protected open fun pause() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        create(savedInstanceState)
    }

    override fun onDestroyView() {
        // Kept before teardown, while view still returns the old view, so findView can use it.
        lastView = view
        super.onDestroyView()
        destroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        resume()
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
    }

    /**
     * Throws NullPointerException when called before any view has existed, because both are then
     * null.
     */
    fun <T : View> findView(@IdRes id: Int): T = (view ?: lastView)!!.findViewById(id)

    fun attachSwipe(view: View): View? {
        val layout = object : FrameLayout(view.context) {
            // 20dp in pixels, e.g. 60px at density 3.
            private val edge = 20 * resources.displayMetrics.density
            private val slop = ViewConfiguration.get(context).scaledTouchSlop
            private var startX = -1f

            override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
                if (!swipeEnable) return false
                when (ev.actionMasked) {
                    // A down outside the edge strip stores -1, which blocks the whole gesture.
                    MotionEvent.ACTION_DOWN -> startX = if (ev.x < edge) ev.x else -1f
                    // The layout takes over only after a move right by more than the touch slop,
                    // so taps and vertical scrolls still reach the content.
                    MotionEvent.ACTION_MOVE -> return startX >= 0 && ev.x - startX > slop
                }
                return false
            }

            override fun onTouchEvent(ev: MotionEvent): Boolean {
                if (!swipeEnable || startX < 0) return false
                val child = getChildAt(0)
                when (ev.actionMasked) {
                    // Clamped at 0 so that dragging back past the start never shifts the content
                    // left.
                    MotionEvent.ACTION_MOVE -> child.translationX = Math.max(0f, ev.x - startX)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // On a layout 1080px wide the drag must exceed 360px; a cancel never goes
                        // back.
                        val back = ev.actionMasked == MotionEvent.ACTION_UP && child.translationX > width / 3f
                        child.translationX = 0f
                        startX = -1f
                        if (back) activity?.onBackPressed()
                    }
                }
                return true
            }
        }
        // The caller must use the returned wrapper as the fragment's view in place of the
        // original.
        layout.addView(view)
        return layout
    }
}
