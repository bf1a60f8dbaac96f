/*
 * Builds a banner page by inflating item_banner_view and showing the Int data as the image
 * resource of its id_image ImageView.
 */
package com.norvetra.ex.sdk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.norvetra.ex.sdk.SsBannerView
import com.youth.banner.R

class LocalImgAdapter(private val mContext: Context) : LBaseAdapter<Int> {
    override fun getView(lBanners: SsBannerView, context: Context, position: Int, data: Int): View {
        // Inflated from mContext with no parent; the context argument is not used.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_banner_view, null)
        val imageView: ImageView = view.findViewById(R.id.id_image)
        imageView.setImageResource(data)
        return view
    }
}
