/*
 * Pager adapter that serves fragments from a fixed list and, optionally, page titles from a second
 * list. The page count is the size of the fragment list.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * description ：Fragment页面 设配器
 */
class ViewPageAdapter : FragmentStatePagerAdapter {

    /**
     * Set by both constructors, so it is non-null after construction; getItem and getCount rely on
     * that.
     */
    private var fragmentList: List<Fragment>? = null

    /**
     * Stays null when the two-argument constructor is used.
     */
    private var mTitleList: List<String>? = null


    constructor(fm: FragmentManager, fragmentList: List<Fragment>) : super(fm) {
        this.fragmentList = fragmentList
    }

    constructor(fm: FragmentManager, fragmentList: List<Fragment>, mTitleList: List<String>) : super(fm) {
        this.fragmentList = fragmentList
        this.mTitleList = mTitleList
    }


    override fun getItem(position: Int): Fragment {
        return fragmentList!![position]
    }

    override fun getCount(): Int {
        return fragmentList!!.size
    }

    /**
     * Titles wrap with modulo, so with 4 fragments and 2 titles, page 3 gets title index 1. With a
     * null or empty title list, every page gets an empty string.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (mTitleList != null && mTitleList!!.size > 0) {
            mTitleList!![position % mTitleList!!.size]
        } else ""
    }
}
