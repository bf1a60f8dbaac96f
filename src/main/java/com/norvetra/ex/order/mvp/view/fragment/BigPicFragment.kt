/*
 * A paged full-screen image viewer with a save action in the title bar. initData reads a list of
 * keys and a start index from the arguments and builds the pager. The save handler looks up the
 * current page's key in GlobalPreference to get an image file path. It then decodes that file and
 * writes the bitmap to the gallery, showing a toast only when the save succeeds.
 */
package com.norvetra.ex.order.mvp.view.fragment

import android.graphics.BitmapFactory
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.R
import com.norvetra.ex.order.inject.component.DaggerOrderFragmentComponent
import com.norvetra.ex.order.inject.module.OrderModelModule
import com.norvetra.ex.order.mvp.present.BigPicFragmentPresent
import com.norvetra.ex.order.mvp.present.IBigPicContract
import com.norvetra.ex.order.mvp.view.adapter.BigPicUPAdapter
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.TitleBarView
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.utils.RxImageTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import kotlinx.android.synthetic.main.fragment_order_big_pic.*

@Route(path = "/order/view/bigOrderPic")
class BigPicFragment : OrderLocalBaseFragment<IBigPicContract.View, BigPicFragmentPresent>(), IBigPicContract.View {
    override fun getFragmentTag(): String = BigPicFragment::class.java.simpleName

    override fun getInflateView(): Int = R.layout.fragment_order_big_pic

    override fun getTitle(): String = getString(R.string.title_detail_image)

    override fun setTitleBarRight(titleBarRight: TitleBarView) {
        super.setTitleBarRight(titleBarRight)
        titleBarRight.setMainTitleRightText(getString(R.string.title_right_save))
        titleBarRight.setMainTitleRightListener(View.OnClickListener {
            // This pager index selects the entry in list whose stored path is saved.
            val currenPic = orderBigPicViewPage.currentItem
            try {
                if (list != null && list!!.size >= currenPic) {
                    // Each list entry is a preference key whose value is a file path; an empty
                    // string is returned if the key is missing.
                    val imagePath: String? = GlobalPreference.get(list!![currenPic], "")
                    val bitmap = BitmapFactory.decodeFile(imagePath)
                    if (RxImageTool.saveImageToGallery(activity!!, bitmap)) {
                        showSuccessToast(getString(R.string.toast_detaill_save_image))
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        })
    }

    // Stays null when there are no arguments, and then the save button does nothing.
    private var list: ArrayList<String>? = null

    override fun initPresenter(appComponent: AppComponent) {
        DaggerOrderFragmentComponent.builder().appComponent(appComponent).orderModelModule(OrderModelModule()).build().inject(this)
    }

    override fun initData() {

        // Without arguments, the pager gets no adapter.
        arguments?.let {
            list = it.getStringArrayList(KeyConstants.IntentKey.KEY_ORDER_PIC_LIST)
            // If no index is passed, the pager starts at page 0.
            val index = it.getInt(KeyConstants.IntentKey.KEY_ORDER_PIC_LIST_INDEX, 0)
            // Throws if the arguments lack the picture list.
            orderBigPicViewPage.adapter = BigPicUPAdapter(context, list!!)
            // Puts a gap of 12 dp, converted to pixels, between pages.
            orderBigPicViewPage.pageMargin = RxImageTool.dip2px(12)
            // The index is set after the adapter, so the pager can move to that page.
            orderBigPicViewPage.currentItem = index
        }
    }
}
