package com.norvetra.rider.sdk.wheel.wheelview.adapter

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup

/**
 * Supplies the views a wheel shows: one per item index via getItem, and a separate empty item via
 * getEmptyItem. Views may be reused through convertView, and registered observers are notified
 * when the adapter's data changes.
 */
interface WheelViewAdapter {
    /**
     * Returns count of wheel items
     * @return the count of wheel items
     */
    fun getItemsCount(): Int

    /**
     * Returns a wheel item by index
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    fun getItem(index: Int, convertView: View?, parent: ViewGroup?): View?

    /**
     * Returns an empty item
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item View
     */
    fun getEmptyItem(convertView: View?, parent: ViewGroup?): View?

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    fun registerDataSetObserver(observer: DataSetObserver)

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via [registerDataSetObserver].
     * @param observer the object to unregister.
     */
    fun unregisterDataSetObserver(observer: DataSetObserver)

}
