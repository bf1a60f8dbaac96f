/*
 * Exposes the current ViewState and changes it, optionally scrolling smoothly.
 */
package com.norvetra.rider.ui.hover

interface ViewStateManager {

  val state: ViewState

  fun changeState(viewState: ViewState)

  fun changeState(viewState: ViewState, isSmoothScroll: Boolean)
}
