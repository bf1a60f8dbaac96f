package com.norvetra.rider.sdk.common.back

/**
 * Returning false lets the press fall through to the next fragment or the back stack.
 */
interface FragmentBackHandler {
    /**
     * Callback on `onBackPressed()`.
     *
     * @return true indicates that the event is processed
     */
    fun onBackPressed(): Boolean
}
