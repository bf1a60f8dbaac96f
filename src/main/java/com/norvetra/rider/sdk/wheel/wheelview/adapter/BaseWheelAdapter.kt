package com.norvetra.rider.sdk.wheel.wheelview.adapter

import android.content.Context

/**
 * Holds a data list and a current index for wheel adapters; a null list counts as zero items.
 */
abstract class BaseWheelAdapter<T>(var mContext: Context) : AbstractWheelAdapter() {
    var mCurrentItem = 0
    var mDatas: List<T>? = null

    override fun getItemsCount() = if (mDatas == null) 0 else mDatas!!.size

    fun setData(datas: List<T>) {
        mDatas = datas
    }

    /**
     * Unlike getItemsCount, this needs setData called first and an index inside the list.
     */
    fun getItem(index: Int) = mDatas!![index]

    fun setCurrentValue(currentItem: Int) {
        mCurrentItem = currentItem
    }
}
