/*
 * Wraps a given View in a newly inflated item_banner_guide page by adding it to that page's
 * adapter_guide_layout.
 */
package com.norvetra.ex.sdk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.norvetra.ex.sdk.SsBannerView
import com.youth.banner.R

class UrlImgAdapter(private val mContext: Context) : LBaseAdapter<View> {
    override fun getView(lBanners: SsBannerView, context: Context, position: Int, data: View): View {
        // Inflated from mContext with no root; the context argument is unused.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_banner_guide, null)
        val layout: LinearLayout = view.findViewById(R.id.adapter_guide_layout)
        // a view can only have one parent, so detach it before adding
        if (data.parent != null) {
            (data.parent as ViewGroup).removeView(data)
        }
        // Passing the same View again moves it out of its earlier page into this one.
        layout.addView(data)
        return view
    }
}
