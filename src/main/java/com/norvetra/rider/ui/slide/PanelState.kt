/*
 * Enumerates the panel states reported through PanelSlideListener state changes.
 */
package com.norvetra.rider.ui.slide

enum class PanelState {
  EXPANDED,
  COLLAPSED,
  ANCHORED,
  DRAGGING
}
