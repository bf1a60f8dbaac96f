/*
 * Makes pages move vertically: pages within one page of the centre stay visible and are shifted,
 * and pages farther off are hidden.
 */
package com.norvetra.ex.sdk.transformer.vertical

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.nineoldandroids.view.ViewHelper

class VerticalPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        when {
            position < -1 -> ViewHelper.setAlpha(view, 0f)
            position <= 1 -> {
                ViewHelper.setAlpha(view, 1f)
                // Cancelling the pager's horizontal offset and adding a vertical one makes a page
                // at 0.5 on a 400px-wide page sit at X -200 and half its height down.
                ViewHelper.setTranslationX(view, view.width * -position)
                ViewHelper.setTranslationY(view, position * view.height)
            }
            else -> ViewHelper.setAlpha(view, 0f)
        }
    }
}
