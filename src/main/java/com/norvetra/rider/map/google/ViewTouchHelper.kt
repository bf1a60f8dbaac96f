/*
 * Decides whether a view is the one a touch lands on by walking down from its root view. At each
 * level it follows the last visible child whose bounds contain the touch point.
 */
package com.norvetra.rider.map.google

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

object ViewTouchHelper {
    fun isTopMostView(target: View, ev: MotionEvent): Boolean {
        val root: View = target.rootView
        // The raw screen coordinates are taken as the root's own coordinates.
        return isTopMostView(target, root, ev.rawX.toInt(), ev.rawY.toInt())
    }

    private fun isTopMostView(target: View, current: View, x: Int, y: Int): Boolean {
        if (current is ViewGroup) {
            val viewGroup = current
            var childX: Int = x
            var childY: Int = y
            val scrollX = viewGroup.scrollX
            val scrollY = viewGroup.scrollY
            // Children are scanned from last to first, so the child drawn on top is found first.
            for (i in viewGroup.childCount - 1 downTo 0) {
                val view = viewGroup.getChildAt(i)
                // touch point in the child's coordinate space
                childX = x + scrollX - view.left
                childY = y + scrollY - view.top
                // Example: x 100, scrollX 0 and left 40 give childX 60, which hits a child 80
                // wide. The first child hit decides the result, and the siblings beneath it are
                // never tried.
                if (view.visibility == View.VISIBLE && childY >= 0 && childY < view.bottom - view.top && childX >= 0 && childX < view.right - view.left) {
                    return if (view === target) true else isTopMostView(target, view, childX, childY)
                }
            }
        }
        return false
    }
}
