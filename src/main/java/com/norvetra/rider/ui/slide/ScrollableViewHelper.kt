/*
 * Estimates how far a scrollable child is from one end of its content: distance scrolled from the
 * top when sliding up, or distance left to the bottom otherwise. ScrollView, NestedScrollView,
 * ListView and RecyclerView are measured, while any other type, a null view, an empty list or a
 * missing adapter yields 0.
 */
package com.norvetra.rider.ui.slide

import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.ScrollView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * A helper class to calculate the scroll position of the ScrollableView.
 */
class ScrollableViewHelper {

  fun getScrollableViewScrollPosition(view: View?,
                                      isSlidingUp: Boolean): Int {
    if (view == null) return 0

    when {
      view is ScrollView || view is NestedScrollView -> {
        // Both types extend FrameLayout, so one cast gives access to scrollY and height.
        val sView = view as FrameLayout
        if (isSlidingUp) {
          return sView.scrollY
        } else {
          val contentView = sView.getChildAt(0)
          // Content bottom minus the viewport's bottom edge, e.g. content bottom 2000, height 800,
          // scrollY 900 leaves 300.
          return contentView.bottom - (sView.height + sView.scrollY)
        }
      }
      view is ListView -> {
        val listView = view
        if (listView.childCount > 0) {
          val lastChildBottom: Int
          val lastVisibleChildIndex: Int
          val firstVisibleChildIndex = listView.firstVisiblePosition
          val adapter = listView.adapter ?: return 0
          if (isSlidingUp) {
            val firstVisibleChild = listView.getChildAt(0)
            val firstVisibleChildHeight = firstVisibleChild.height
            // Assumes every row has the first visible row's height, e.g. position 5, height 100,
            // top -30 gives 530.
            return firstVisibleChildIndex * firstVisibleChildHeight - firstVisibleChild.top
          } else {
            lastVisibleChildIndex = listView.lastVisiblePosition
            val lastVisibleChild = listView.getChildAt(listView.childCount - 1)
            val lastVisibleChildHeight = lastVisibleChild.height
            lastChildBottom = lastVisibleChild.bottom
            val listBottom = listView.bottom
            // Rows after the last visible one times its height, plus its bottom minus the list's
            // bottom, e.g. 20 items, last visible 14, height 100, bottoms 1040 and 1000 give 540.
            val lastItemVisibleHeight = (adapter.count
                - lastVisibleChildIndex - 1) * lastVisibleChildHeight + lastChildBottom - listBottom
            return lastItemVisibleHeight
          }
        }
      }
      view is RecyclerView -> {
        val rView = view
        if (rView.childCount > 0) {
          val layoutManager = rView.layoutManager
          val adapter = rView.adapter ?: return 0
          if (isSlidingUp) {
            val firstVisibleChild = rView.getChildAt(0)
            val adapterPosition = rView.getChildLayoutPosition(firstVisibleChild)
            // Same estimate with decorated sizes, so item decorations count toward each row's
            // height.
            return (adapterPosition * layoutManager!!.getDecoratedMeasuredHeight(
                firstVisibleChild)
                - layoutManager.getDecoratedTop(firstVisibleChild))
          } else {
            val lastVisibleChild = rView.getChildAt(rView.childCount - 1)
            val lastVisibleChildIndex = rView.getChildLayoutPosition(lastVisibleChild)
            return ((adapter.itemCount - lastVisibleChildIndex - 1) * layoutManager!!.getDecoratedMeasuredHeight(
                lastVisibleChild) + layoutManager.getDecoratedBottom(
                lastVisibleChild) - rView.bottom)
          }
        }
      }
    }
    return 0
  }
}
