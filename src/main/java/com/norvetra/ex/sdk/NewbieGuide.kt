package com.norvetra.ex.sdk

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * 开放给外部的参数都集中在这里
 */
object NewbieGuide {
    //LOG TAG
    val TAG = "NewbieGuide"

    //成功
    val SUCCESS = 1

    //失败
    val FAILED = -1


    /**
     * 从Activity构造NewbieGuide
     *
     * @param activity activity
     */
    fun with(activity: Activity): Builder {
        // Each call returns a new Builder, so settings on one never carry to another.
        return Builder(activity)
    }

    /**
     * 从Fragment构造NewbieGuide
     *
     * @param fragment fragment
     */
    fun with(fragment: Fragment): Builder {
        return Builder(fragment)
    }
}
