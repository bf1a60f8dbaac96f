/*
 * Single callback handed curPage as an Int when the page changes.
 */
package com.norvetra.ex.sdk

interface OnPageChangedListener {
    fun onPageChanged(curPage: Int)
}
