/*
 * Margin layout params that add a float weight for panel children, read from android:layout_weight
 * when inflated from XML and otherwise 0 unless passed in.
 */
package com.norvetra.rider.ui.slide

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

class PanelLayoutParams : ViewGroup.MarginLayoutParams {
  var weight: Float = 0.toFloat()

  constructor() : super(MATCH_PARENT, MATCH_PARENT)

  constructor(width: Int, height: Int) : super(width, height)

  constructor(width: Int, height: Int, weight: Int) : this(width, height) {
    this.weight = weight.toFloat()
  }

  constructor(source: ViewGroup.LayoutParams) : super(source)

  constructor(source: ViewGroup.MarginLayoutParams) : super(source)

  constructor(source: PanelLayoutParams) : super(source)

  constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {
    val a = c.obtainStyledAttributes(attrs, ATTRS)
    if (a != null) {
      // Index 0 is the only entry in ATTRS, layout_weight; an unset attribute gives 0.
      weight = a.getFloat(0, 0.toFloat())
      // The TypedArray must not be read after recycling.
      a.recycle()
    }
  }

  companion object {
    private val ATTRS = intArrayOf(android.R.attr.layout_weight)
  }
}
