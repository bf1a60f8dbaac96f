/*
 * Maps each hover state to a top offset by scaling the container's measured height by that state's
 * ratio, giving 0 when no container is attached.
 */
package com.norvetra.rider.ui.hover

enum class ViewState {
  //填充状态
  FILL {
    override fun getTop(hoverView: HoverView) = getTopByScale(hoverView, hoverView.topFill)
  },
  //悬浮状态
  HOVER {
    override fun getTop(hoverView: HoverView) = getTopByScale(hoverView, hoverView.topHover)
  },
  //关闭状态
  CLOSE {
    override fun getTop(hoverView: HoverView) = getTopByScale(hoverView, HoverView.TOP_CLOSE)
  };

  internal abstract fun getTop(hoverView: HoverView): Int

  /**
   * The result truncates toward zero, so height 1000 at scale 0.35 gives 350.
   */
  fun getTopByScale(hoverView: HoverView, scale: Float): Int =
      ((hoverView.container?.measuredHeight ?: 0) * scale).toInt()
}
