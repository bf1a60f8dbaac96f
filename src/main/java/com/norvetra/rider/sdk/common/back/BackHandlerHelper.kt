package com.norvetra.rider.sdk.common.back

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Passes a back press to the visible fragments implementing [FragmentBackHandler],
 * from the last added one down; if none handles it the back stack is popped.
 */
object BackHandlerHelper {

    fun handleBackPress(fragmentManager: FragmentManager): Boolean {
        val fragmentList = fragmentManager.fragments
        if (fragmentList == null) {
            return false
        }
        var i = fragmentList.size
        // Walks from the last fragment down to index 0, so the most recently added fragment is
        // asked first; the first one returning true stops the walk.
        while (--i >= 0) {
            if (isFragmentBackHandled(fragmentList[i])) {
                return true
            }
        }
        // Reached only when no fragment consumed the press; with an empty back stack false is
        // returned so the caller keeps its default back action.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
            return true
        }
        return false
    }

    /**
     * get the fragment manager of current `Fragment`, all sub fragments that implements the
     * [FragmentBackHandler] can capture onBackPressed() as well.
     * @see [Fragment.getChildFragmentManager]
     */
    fun handleBackPress(fragment: Fragment): Boolean {
        return handleBackPress(fragment.getChildFragmentManager())
    }

    /**
     * get the fragment manager of current `Activity`, all sub fragments that implements the
     * [FragmentBackHandler] can capture onBackPressed() as well.
     * @see FragmentActivity.getSupportFragmentManager()
     */
    fun handleBackPress(fragmentActivity: FragmentActivity): Boolean {
        return handleBackPress(fragmentActivity.getSupportFragmentManager())
    }

    /**
     * Passes the back press to the current page of the [ViewPager] when its adapter is a
     * [FragmentPagerAdapter] or [FragmentStatePagerAdapter].
     * @param viewPager The target [ViewPager] used for current `Fragment`.
     */
    fun handleBackPress(viewPager: ViewPager?): Boolean {
        if (viewPager == null) {
            return false
        }
        val adapter = viewPager.getAdapter() ?: return false

        // the current fragment in pager adapter
        val currentFragment: Fragment?
        val currentItem = viewPager.getCurrentItem()
        if (adapter is FragmentPagerAdapter) {
            currentFragment = adapter.getItem(currentItem)
        } else if (adapter is FragmentStatePagerAdapter) {
            currentFragment = adapter.getItem(currentItem)
        } else {
            // Any other adapter type gives null, which isFragmentBackHandled treats as not
            // handled.
            currentFragment = null
        }
        return isFragmentBackHandled(currentFragment)
    }

    /**
     * judge if the targeted fragment should handle onBackPressed event.
     */
    fun isFragmentBackHandled(fragment: Fragment?): Boolean {
        // All checks must pass, and onBackPressed is called last, so hidden fragments or ones with
        // a false user-visible hint never receive the press.
        return fragment != null
                && fragment.isVisible()
                && fragment.getUserVisibleHint()
                && fragment is FragmentBackHandler
                && fragment.onBackPressed()
    }

}
