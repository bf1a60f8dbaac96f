/*
 * Maps a data item of type T at a position to a View.
 */
package com.norvetra.ex.sdk.adapter

import android.content.Context
import android.view.View
import com.norvetra.ex.sdk.SsBannerView

interface LBaseAdapter<T> {

    fun getView(lBanners: SsBannerView, context: Context, position: Int, data: T): View

}
