/*
 * Shows the couriers for one status in a list run by OnLineBaseFragment, which calls back here to
 * bind the rows and to build the empty view. status comes from the "Status" argument written by
 * newInstance and is sent with every load in refresh. Tapping the empty view reloads the list. An
 * UpdateCourierInfo event on the bus, such as the one posted after a batch removal, also reloads
 * it while the fragment is not finishing.
 */
package com.norvetra.ex.user.mvp.view.fragment.preference

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.dto.FavorDto
import com.norvetra.ex.user.mvp.present.FlashRiderPresenter
import com.norvetra.ex.user.mvp.present.contract.IFlashRider
import com.norvetra.ex.user.mvp.view.adapter.FlashRiderAdapter
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment.OnLineBaseFragment
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.UpdateCourierInfo
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.norvetra.rider.sdk.utils.RxImageTool

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 设置我的常跑骑手
 */
@Route(path = "/user/view/preference_fragment")
class FlashRiderManagerFragment : OnLineBaseFragment<FavorDto, IFlashRider.View, IFlashRider.Presenter>(), IFlashRider.View {
    /**
     * Stays 0 unless the Status argument sets it, and is passed with each list request.
     */
    var status = 0

    override fun clearData() {
        clearListData()
    }

    override fun builderRecycleViewBindData(onLineRecycler: RecyclerView, listData: List<FavorDto>) {
        // Each bind builds a new adapter and hands it the presenter cast to FlashRiderPresenter,
        // so the injected presenter must be of that type or the cast throws.
        val adapter = FlashRiderAdapter(listData)
        adapter.setFlashRiderPresenter(this.presenter as FlashRiderPresenter)
        onLineRecycler.layoutManager = LinearLayoutManager(context)
        onLineRecycler.setBackgroundColor(activity!!.resources.getColor(R.color.white))
        // Draws a divider 1 dp thick, converted to pixels, in color_f6 between rows.
        onLineRecycler.addItemDecoration(
            RecycleViewDivider(
                activity!!, LinearLayoutManager.HORIZONTAL,
                RxImageTool.dip2px(1), resources.getColor(R.color.color_f6)
            )
        )
        onLineRecycler.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            status = it.getInt("Status")
        }
    }

    override fun onEmptyView(): View {
        // Inflated against onLineContext without being attached, so the base class places it;
        // onLineContext must be a ViewGroup.
        val view = layoutInflater.inflate(
            R.layout.flash_rider_view_empty,
            onLineContext as ViewGroup,
            false
        )
        // A tap on the empty view reloads the list, and refresh clears the old data first.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                clearListData()
                refresh()
            }

        })
        return view
    }

    override fun refresh() {
        clearListData()
        // Sent with the arguments 1 and 30 together with the current status.
        presenter.getFlashRiderInfo(1, 30, status)
    }

    override fun getTitle(): String {
        return ""
    }

    override fun setContextColorBg(): Int {
        return R.color.white
    }

    /**
     * The title bar is turned off, and the title is left empty.
     */
    override fun isShowTitleBarView(): Boolean {
        return false
    }

    /**
     * FragmentTag
     */
    override fun getFragmentTag(): String {
        return FlashRiderManagerFragment::class.java.simpleName
    }

    override fun initPresenter(appComponent: AppComponent) {
        DaggerUserFragmentComponent.builder().appComponent(appComponent)
            .userModelModule(UserModelModule())
            .build().inject(this)
    }

    companion object {

        /**
         * Stores status under "Status", the key that onCreate reads back.
         */
        fun newInstance(status: Int): FlashRiderManagerFragment {
            val bundle = Bundle()
            val fragment = FlashRiderManagerFragment()
            bundle.putInt("Status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        // Registration is required for updateCorierInfoEvent to receive events, and onDestroy
        // undoes it.
        FrEventBus.newInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FrEventBus.newInstance().unregister(this)
    }

    /**
     * 快递员信息更新后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCorierInfoEvent(event: UpdateCourierInfo) {
        // Events that arrive while the fragment is finishing are ignored.
        if (isNotFinishFragment) {
            refresh()
        }
    }

}
