package com.norvetra.rider.sdk.wheel.wheelview.adapter

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup

/**
 * Keeps the wheel's data-set observers; subclasses supply the items. No empty item by default.
 */
abstract class AbstractWheelAdapter : WheelViewAdapter {

    private val dataSetObservers = ArrayList<DataSetObserver>()

    override fun getEmptyItem(convertView: View?, parent: ViewGroup?): View? = null

    override fun registerDataSetObserver(observer: DataSetObserver) {
        if (!dataSetObservers.contains(observer)) dataSetObservers.add(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        dataSetObservers.remove(observer)
    }

    /**
     * Makes every wheel showing this adapter redraw its items.
     */
    protected fun notifyDataChangedEvent() {
        for (observer in ArrayList(dataSetObservers)) observer.onChanged()
    }
}
