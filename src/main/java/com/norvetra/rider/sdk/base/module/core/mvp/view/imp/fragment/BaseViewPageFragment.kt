/*
 * Subclasses must supply page titles, page fragments and an integer limit; no other behaviour is
 * added.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment

import androidx.fragment.app.Fragment

abstract class BaseViewPageFragment : LocalBaseFragment() {
    protected abstract fun fragmentTitle(): List<String>

    protected abstract fun listFragment(): List<Fragment>

    protected abstract fun viewLimit():Int
}
