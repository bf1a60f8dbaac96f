/*
 * Callbacks that receive the Controller when shown and when removed.
 */
package com.norvetra.ex.sdk

interface OnGuideChangedListener {
    fun onShowed(controller: Controller)
    fun onRemoved(controller: Controller)
}
