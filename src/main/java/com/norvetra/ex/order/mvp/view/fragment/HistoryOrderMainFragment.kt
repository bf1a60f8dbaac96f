/*
 * Hosts the order history screen as a tab strip over a ViewPager, with one
 * HistoryOrderItemFragment per status: all, ongoing, completed and canceled. initData builds the
 * pager adapter from listFragment and fragmentTitle, ties the tabs to the pager and opens the tab
 * whose index comes in the arguments. Back presses post an event on the app's event bus before the
 * press is handed to BackHandlerHelper.
 */
package com.norvetra.ex.order.mvp.view.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.R
import com.norvetra.rider.sdk.base.module.core.mvp.view.adapter.ViewPageAdapter
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment.BaseViewPageFragment
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.order.HistoryStatusEnum
import com.norvetra.rider.sdk.common.back.BackHandlerHelper
import com.norvetra.rider.sdk.common.back.FragmentBackHandler
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.BackUserFragmentEvent
import com.norvetra.rider.sdk.internation.ImplGlobal
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool
import com.google.android.material.tabs.TabLayout

@Route(path = "/order/view/fragment_history")
class HistoryOrderMainFragment : BaseViewPageFragment(), FragmentBackHandler {
    /**
     * Left empty because this host has no presenter to inject; each tab fragment injects its own.
     */
    override fun initPresenter(appComponent: AppComponent) {

    }

    override fun getTitle(): String {
        return getString(R.string.user_order_history)
    }

    override fun getFragmentTag(): String {
        return HistoryOrderMainFragment::class.java.name
    }

    override fun getInflateView(): Int {
        return R.layout.layout_base_view_page
    }

    override fun initData() {

        // Arguments are required here, but KEY_HISTORY_INDEX is optional and defaults to the first
        // tab.
        val bundel = arguments!!
        val index = bundel.getInt(KeyConstants.IntentKey.KEY_HISTORY_INDEX, 0)
        // English labels get a scrollable strip; other languages get fixed tabs that split the
        // width equally.
        if (ImplGlobal.getCityLanguage() == "en_US") {
            requireView().findViewById<TabLayout>(R.id.orderListTabLayout)
                .tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            requireView().findViewById<TabLayout>(R.id.orderListTabLayout).tabMode =
                TabLayout.MODE_FIXED
        }
        // With four pages, a limit of 4 keeps every tab attached, so switching tabs does not tear
        // down their lists.
        requireView().findViewById<ViewPager>(R.id.orderListViewPage).offscreenPageLimit =
            viewLimit()
        requireView().findViewById<ViewPager>(R.id.orderListViewPage).adapter = ViewPageAdapter(
            RxFragmentManagerTool.fragmentManager,
            listFragment(),
            fragmentTitle()
        )
        requireView().findViewById<TabLayout>(R.id.orderListTabLayout)
            .setupWithViewPager(requireView().findViewById(R.id.orderListViewPage))
        requireView().findViewById<TabLayout>(R.id.orderListTabLayout).tabGravity =
            TabLayout.GRAVITY_CENTER
        // Set last, after the adapter and tabs exist; ViewPager clamps an index outside 0..3 to
        // the nearest page.
        requireView().findViewById<ViewPager>(R.id.orderListViewPage).currentItem = index


    }

    /**
     * The order matches listFragment, so each title labels the fragment at the same position.
     */
    override fun fragmentTitle(): MutableList<String> {
        val fragmentTitleList = ArrayList<String>()
        fragmentTitleList.add(getString(R.string.order_status_all))
        fragmentTitleList.add(getString(R.string.order_status_ongoing))
        fragmentTitleList.add(getString(R.string.order_status_completed))
        fragmentTitleList.add(getString(R.string.order_status_canceled))
        return fragmentTitleList
    }

    override fun listFragment(): MutableList<Fragment> {
        val fragmentList = ArrayList<Fragment>()
        // The tabs differ only in the status code passed through newInstance.
        val allFragment = HistoryOrderItemFragment.newInstance(HistoryStatusEnum.ALL.type)
        val doingFragment = HistoryOrderItemFragment.newInstance(HistoryStatusEnum.DOING.type)
        val finishedFragment = HistoryOrderItemFragment.newInstance(HistoryStatusEnum.FINISHED.type)
        val abortedFragment = HistoryOrderItemFragment.newInstance(HistoryStatusEnum.ABORTED.type)
        fragmentList.add(allFragment)

        fragmentList.add(doingFragment)

        fragmentList.add(finishedFragment)

        fragmentList.add(abortedFragment)

        return fragmentList
    }

    override fun viewLimit(): Int {
        return 4
    }

    /**
     * The event is posted before BackHandlerHelper decides, so it goes out whether or not a child
     * consumes the press; the return value reports whether the press was handled.
     */
    override fun onBackPressed(): Boolean {
        Logger.e("HistoryOrderMainFragment onBackPressed");
        FrEventBus.newInstance().post(BackUserFragmentEvent())
        return BackHandlerHelper.handleBackPress(this)
    }
}
