package com.norvetra.rider.ui.slide

/**
 * Only the collapsed and expanded states are notified, not anchored or dragging.
 */
interface StateCallback {

  /**
   * Invoked when the collapsed state is established.
   */
  fun onCollapsedState()

  /**
   * Invoked when the expanded state is established.
   */
  fun onExpandedState()
}
