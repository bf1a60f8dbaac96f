package com.norvetra.rider.sdk.common.back

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

abstract class BackHandledFragment: Fragment(),FragmentBackHandler {
    override fun onBackPressed(): Boolean {
        val backPage = getBackHandleViewPager()
        // The interceptor runs first and short-circuits; only when it returns false does the press
        // go to the pager page or to child fragments.
        return interceptBackPressed() || if (backPage == null) BackHandlerHelper.handleBackPress(this) else BackHandlerHelper.handleBackPress(backPage)
    }

    /**
     * The [ViewPager] whose current page should receive the back press; when null the
     * child fragments of this `Fragment` are asked instead.
     */
    @Deprecated("")
    fun getBackHandleViewPager(): ViewPager? {
        return null
    }

    /**
     * if you want hijack onBackPressed
     */
    fun interceptBackPressed(): Boolean {
        return false
    }
}
