package com.norvetra.rider.ui.slide

import android.view.View

/**
 * onPanelStateChanged receives both states, so listeners can react to specific transitions, such
 * as leaving DRAGGING.
 */
interface PanelSlideListener {

  /**
   * Called when a sliding pane's position changes.
   * @param panel The child view that was moved
   * @param slideOffset The new offset of this sliding pane within its range
   */
  fun onPanelSlide(panel: View, slideOffset: Float)

  /**
   * Called when a sliding pane's state changes.
   * @param panel The sliding child view
   * @param preState The previous state
   * @param newState The new state
   */
  fun onPanelStateChanged(panel: View, preState: PanelState, newState: PanelState)
}
