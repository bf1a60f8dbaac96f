/*
 * Shows the user's invalid coupons in a list managed by OnLineBaseFragment. refresh asks the
 * presenter for failure coupons with the arguments 1, 20, 0. The resulting list reaches
 * builderRecycleViewBindData, which binds a CouponsAdapter in mode 2 on the color_f6 background.
 * An empty result shows a view that reloads when tapped, and the fragment stays registered on
 * FrEventBus from create to onDestroy.
 */
package com.norvetra.ex.user.mvp.view.fragment.conpos

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.dto.CouponsDto
import com.norvetra.ex.user.mvp.present.contract.IMyFailureCoupons
import com.norvetra.ex.user.mvp.view.adapter.CouponsAdapter
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment.OnLineBaseFragment
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.norvetra.rider.sdk.utils.RxImageTool

@Route(path = "/user/view/user_my_failure_coupons_fragment")
class MyFailureCouponsFragment : OnLineBaseFragment<CouponsDto, IMyFailureCoupons.View, IMyFailureCoupons.Presenter>(), IMyFailureCoupons.View {

    /**
     * Each call sets a new layout manager and a new adapter over the given list, so the list
     * always shows only the latest data.
     */
    override fun builderRecycleViewBindData(onLineRecycler: RecyclerView, listData: List<CouponsDto>) {
        val adapter = CouponsAdapter(listData, 2)

        onLineRecycler.layoutManager = LinearLayoutManager(context)
        onLineRecycler.setBackgroundColor(activity!!.resources.getColor(R.color.color_f6))

        // The divider is drawn in the same color_f6 as the list background set above.
        onLineRecycler.addItemDecoration(
            RecycleViewDivider(
                activity!!,
                LinearLayoutManager.HORIZONTAL,
                RxImageTool.dip2px(15),
                resources.getColor(R.color.color_f6)
            )
        )

        onLineRecycler.adapter = adapter
    }

    override fun onEmptyView(): View =
        layoutInflater.inflate(R.layout.fail_couponns_view_empty, onLineContext as ViewGroup, false)
            .apply {
                // Tapping the empty view drops any held list data before refresh, so the reload
                // starts from an empty list.
                setOnClickListener {
                    clearListData()
                    refresh()
                }
            }

    override fun refresh() {
        presenter.getFailureCouponsInfo(1, 20, 0)
    }

    override fun setContextColorBg() = R.color.color_f6

    override fun getFragmentTag(): String = MyFailureCouponsFragment::class.java.simpleName

    override fun getTitle() = getString(R.string.my_failure_coupons)

    override fun initPresenter(appComponent: AppComponent) {
        DaggerUserFragmentComponent.builder()
            .appComponent(appComponent)
            .userModelModule(UserModelModule())
            .build()
            .inject(this)
    }

    /**
     * Registration here pairs with the unregister call in onDestroy.
     */
    public override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        //注册EventBus
        FrEventBus.newInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        //反注册EventBus
        FrEventBus.newInstance().unregister(this)
    }
}
