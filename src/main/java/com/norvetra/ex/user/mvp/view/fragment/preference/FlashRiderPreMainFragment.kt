/*
 * Shows a two-tab pager of rider preference lists: a trusted list and a block list. Each tab is a
 * FlashRiderManagerFragment built from a FavorTypeEnum value. initData fills the ViewPager with a
 * ViewPageAdapter fed by listFragment and fragmentTitle, then links the TabLayout to it. A page
 * listener keeps stutus in step with the visible tab, and the title-bar button passes stutus to
 * the batch delete screen. So the order of fragments and titles must match the position checks in
 * onPageSelected.
 */
package com.norvetra.ex.user.mvp.view.fragment.preference

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.rider.sdk.base.module.core.mvp.view.adapter.ViewPageAdapter
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment.BaseViewPageFragment
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.TitleBarView
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.order.bean.FavorTypeEnum
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.common.back.BackHandlerHelper
import com.norvetra.rider.sdk.common.back.FragmentBackHandler
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.BackUserFragmentEvent
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool
import com.google.android.material.tabs.TabLayout

@Route(path = "/user/view/preference_main_fragment")
class FlashRiderPreMainFragment : BaseViewPageFragment(), FragmentBackHandler {

    /**
     * Starts at FAVOR to match page 0, which is shown before any page-selection callback fires;
     * the !! throws if value() returns null.
     */
    var stutus = FavorTypeEnum.FAVOR.value()!!

    /**
     * Titles pair with fragments by index, so this list must keep the same order as listFragment.
     */
    override fun fragmentTitle(): MutableList<String> {
        return arrayListOf<String>().apply {
            add(getString(R.string.trust_flash_rider))
            add(getString(R.string.blocklist_title))
        }
    }

    /**
     * Builds new fragment instances on every call; initData calls it once, when it creates the
     * adapter.
     */
    override fun listFragment(): MutableList<Fragment> {
        val trust = FlashRiderManagerFragment.newInstance(FavorTypeEnum.FAVOR.value()!!)
        val blockList = FlashRiderManagerFragment.newInstance(FavorTypeEnum.BLACKLIST.value()!!)
        return arrayListOf<Fragment>().apply {
            add(trust)
            add(blockList)
        }
    }

    /**
     * With only two pages, a limit of 2 keeps both list fragments alive while swiping between
     * tabs.
     */
    override fun viewLimit(): Int {
        return 2
    }

    override fun initPresenter(appComponent: AppComponent) {
        DaggerUserFragmentComponent.builder()
            .appComponent(appComponent)
            .userModelModule(UserModelModule())
            .build()
            .inject(this)
    }

    override fun getFragmentTag(): String {
        return FlashRiderPreMainFragment::class.java.name
    }

    override fun getTitle(): String {
        return getString(R.string.flash_rider_preference)
    }

    override fun getInflateView(): Int {
        return R.layout.layout_base_view_page
    }

    override fun initData() {
        requireView().findViewById<TabLayout>(R.id.orderListTabLayout).apply {
            tabMode = TabLayout.MODE_AUTO
        }
        requireView().findViewById<ViewPager>(R.id.orderListViewPage).apply {
            offscreenPageLimit = viewLimit()
            adapter = ViewPageAdapter(
                RxFragmentManagerTool.getFragmentManager(),
                listFragment(),
                fragmentTitle()
            )
        }.also {
            // setupWithViewPager creates the tabs from the adapter's page titles, so the tab
            // labels come from fragmentTitle.
            requireView().findViewById<TabLayout>(R.id.orderListTabLayout)
                .setupWithViewPager(it)
        }

        requireView().findViewById<TabLayout>(R.id.orderListTabLayout).apply {
            tabGravity = TabLayout.GRAVITY_CENTER
            setSelectedTabIndicatorColor(requireContext().resources.getColor(R.color.color_4aa))
            setTabTextColors(
                requireContext().resources.getColor(R.color.color_cd),
                requireContext().resources.getColor(R.color.color_4aa)
            )
        }

        // Setting item 0 before the listener is attached dispatches no selection, so stutus keeps
        // its initial FAVOR value until the user changes tabs.
        requireView().findViewById<ViewPager>(R.id.orderListViewPage).apply {
            currentItem = 0
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // Page 0 (trusted riders) maps to status 1, page 1 (blocklist) to status 2
                override fun onPageSelected(position: Int) {
                    // Any position other than 0 or 1 leaves stutus unchanged.
                    if (position == 0) {
                        stutus = FavorTypeEnum.FAVOR.value()!!
                    } else if (position == 1) {
                        stutus = FavorTypeEnum.BLACKLIST.value()!!
                    }
                }

            })
        }
    }

    override fun setTitleBarRight(titleBarRight: TitleBarView) {
        titleBarRight.setMainTitleRightText(
            titleBarRight.context.getString(R.string.batch_operation))
        titleBarRight.setMainTitleRightListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // stutus is read when the button is clicked, so the bundle carries the tab that
                // was selected last.
                Bundle().apply {
                    Logger.e("Status=$stutus")
                    putInt("Status", stutus)
                }.also {
                    RouteManager.showBatchDeleteFragment(titleBarRight.context, it)
                }
            }
        })
    }

    override fun onBackPressed(): Boolean {
        Logger.e("FlashRiderPreMainFragment onBackPressed")
        FrEventBus.newInstance().post(BackUserFragmentEvent())
        // The event is posted on every back press, before BackHandlerHelper decides whether the
        // press is consumed.
        return BackHandlerHelper.handleBackPress(this)
    }
}
