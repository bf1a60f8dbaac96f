/*
 * Pages a ViewPager through images, with one centre-cropped ImageView per entry in pageList.
 */
package com.norvetra.ex.order.mvp.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.norvetra.rider.sdk.common.imageload.ImageLoadManager
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import java.util.ArrayList

/**
 * pageList holds preference keys, not URLs: each page looks up its URL in GlobalPreference.
 */
class BigPicUPAdapter(var bitContext: Context, var pageList: ArrayList<String>) : PagerAdapter() {

    override fun getCount(): Int {
        return pageList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the ImageView itself as the page key, so an identity check
        // matches each page to its view.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        //建立ImageView对象
        val imageView = ImageView(bitContext)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // An empty or missing stored value leaves the page as a blank ImageView rather than
        // dropping it, so the page count stays equal to pageList.size.
        var url = GlobalPreference.get(pageList[position], "")

        if (!TextUtils.isEmpty(url)) {
            ImageLoadManager.newInstance().load(imageView, url!!)
        }

        (container as ViewPager).addView(imageView)

        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        //从ViewPager中删除集合中对应索引的View对象
        container.removeView(`object` as View)
    }
}
