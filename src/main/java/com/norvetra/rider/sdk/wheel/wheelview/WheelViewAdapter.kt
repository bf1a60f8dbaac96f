package com.norvetra.rider.sdk.wheel.wheelview

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup

/**
 * Wheel items adapter.
 */
interface WheelViewAdapter {
    /**
     * Gets items count

     * @return the count of wheel items
     */
    fun getItemsCount(): Int

    /**
     * Get a View that displays an item for WheelView's AdapterView.

     * @param index       the item index
     * *
     * @param convertView the old view to reuse if possible
     * *
     * @param parent      the parent that this view will eventually be attached to
     * *
     * @return the AdapterView item
     */
    fun getItem(index: Int, convertView: View?, parent: ViewGroup?): View

    /**
     * Get a View cleared of item for WheelView's AdapterView.
     */
    fun getEmptyItem(convertView: View?, parent: ViewGroup?): View

    /**
     * Pairs with unregisterDataSetObserver; an observer registered here should be removed through
     * that method once it no longer needs updates.
     */
    fun registerDataSetObserver(observer: DataSetObserver)

    /**
     * Expects the same observer instance that was passed to registerDataSetObserver.
     */
    fun unregisterDataSetObserver(observer: DataSetObserver)
}
