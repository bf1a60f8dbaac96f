package com.norvetra.ex.sdk

import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * A view the guide leaves uncovered, cut out in the given shape; round is the corner radius in
 * px of a ROUND_RECTANGLE.
 */
class HighLight(val view: View, val type: Type, val round: Int) {

    enum class Type { CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE }

    /**
     * Adds the cut-out to path, in the coordinates of the overlay.
     */
    fun addTo(path: Path, overlay: View) {
        val target = IntArray(2)
        val origin = IntArray(2)
        view.getLocationInWindow(target)
        overlay.getLocationInWindow(origin)
        val left = (target[0] - origin[0]).toFloat()
        val top = (target[1] - origin[1]).toFloat()
        val rect = RectF(left, top, left + view.width, top + view.height)
        when (type) {
            Type.CIRCLE -> path.addCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, Path.Direction.CW)
            Type.RECTANGLE -> path.addRect(rect, Path.Direction.CW)
            Type.OVAL -> path.addOval(rect, Path.Direction.CW)
            Type.ROUND_RECTANGLE -> path.addRoundRect(rect, round.toFloat(), round.toFloat(), Path.Direction.CW)
        }
    }
}
