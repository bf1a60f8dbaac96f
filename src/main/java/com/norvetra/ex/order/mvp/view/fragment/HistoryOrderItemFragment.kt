/*
 * Shows one tab of order history filtered by a status code and fills it page by page. The status
 * arrives through the arguments bundle built by newInstance and is read in initData. The first
 * page of ten is requested from the presenter only when the tab is visible, and setUserVisibleHint
 * repeats that request once onCreate has run. The presenter answers through updateHistoryAdapter.
 * On the first answer after a reset it builds the list and its adapter, and after that it appends.
 * It wires load-more to ask for the following page and item taps to open order details.
 */
package com.norvetra.ex.order.mvp.view.fragment

import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.norvetra.ex.order.R
import com.norvetra.ex.order.inject.component.DaggerOrderFragmentComponent
import com.norvetra.ex.order.inject.module.OrderModelModule
import com.norvetra.ex.order.mvp.present.HistoryMainPresent
import com.norvetra.ex.order.mvp.present.interfaces.IHistoryListContract
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.order.adapter.HistoryOrderAdapter
import com.norvetra.rider.sdk.base.module.sdk.order.bean.HistoryOrderDto
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.norvetra.rider.sdk.utils.RxImageTool

class HistoryOrderItemFragment : OrderLocalBaseFragment<IHistoryListContract.View, HistoryMainPresent>(), IHistoryListContract.View {
    /**
     * Null until the first page arrives; setUserVisibleHint clears it so the next answer builds a
     * fresh adapter instead of appending to the old one.
     */
    var adapter: HistoryOrderAdapter? = null
    /**
     * Latest page received; its pageNum is the base for the next load-more request.
     */
    var basePageinfoDto: BasePageInfo<HistoryOrderDto>? = null
    /**
     * Status code for this tab, copied from the arguments in initData and sent with every list
     * request.
     */
    private var status = 0
    /**
     * Last value given to setUserVisibleHint; initData loads only when it is true.
     */
    var isVisibleToUser = false
    /**
     * Set once onCreate has run, so setUserVisibleHint skips the reload when it is called earlier
     * than that.
     */
    var onCreateComplete = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.onCreateComplete = true
    }

    companion object {
        fun newInstance(status: Int): HistoryOrderItemFragment {
            val bundle = Bundle()
            val historyOrderItemFragment = HistoryOrderItemFragment()
            // Stored under "Status", the same key initData reads back.
            bundle.putInt("Status", status)
            historyOrderItemFragment.arguments = bundle
            return historyOrderItemFragment
        }
    }


    override fun initPresenter(appComponent: AppComponent) {
        DaggerOrderFragmentComponent.builder().appComponent(appComponent).orderModelModule(OrderModelModule()).build().inject(this)
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getFragmentTag(): String {
        return ""
    }

    override fun getInflateView(): Int {
        return R.layout.base_recycle_view
    }

    override fun isShowTitleBarView(): Boolean {
        return false
    }

    override fun initData() {
        Logger.e("HistoryOrderItemFragment initData");
        setSwipeEnable(false)
        // The non-null assertion means the fragment must be created with arguments, as newInstance
        // does, or this throws.
        val bundle = arguments!!
        status = bundle.getInt("Status")
        if (isVisibleToUser) {
            // Page 1 with a page size of 10, the same request setUserVisibleHint sends.
            presenter.getHistoryOrderList(1, 10, status)
        } else {
            Logger.e("HistoryOrderItemFragment status =" + status + " 不显示界面")
        }
    }


    override fun updateHistoryAdapter(dto: BasePageInfo<HistoryOrderDto>) {
        // Saved before branching so the load-more listener reads the newest pageNum.
        basePageinfoDto = dto
        if (adapter != null) {
            // Once the adapter exists, each later page is appended after the rows already shown.
            adapter!!.addData(dto.list!!)
        } else {
            val recyclView = requireView().findViewById<RecyclerView>(R.id.commRecycleView)
            recyclView.layoutManager = LinearLayoutManager(context)
            adapter = HistoryOrderAdapter(dto.list!!, false)
            adapter!!.openLoadAnimation(ScaleInAnimation(0f))

            // Each time the tab shows again the adapter is rebuilt here, and the list keeps its one divider.
            if (recyclView.itemDecorationCount == 0) requireView().findViewById<RecyclerView>(R.id.commRecycleView).addItemDecoration(RecycleViewDivider(activity!!, LinearLayoutManager.HORIZONTAL, RxImageTool.dip2px(15), resources.getColor(R.color.color_f1)))
            adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // dto is the page captured when the listener was created, so total and
                    // pageSize come from that answer while pageNum follows basePageinfoDto. With
                    // total 25 and itemCount 21, 25 >= 20, so another page is requested.
                    if (dto.total >= adapter!!.itemCount - 1) {
                        presenter.getHistoryOrderList(basePageinfoDto!!.pageNum + 1, dto.pageSize, status)
                    } else {
                        adapter!!.loadMoreEnd(false)
                    }
                }
            }, requireView().findViewById(R.id.commRecycleView))
            adapter!!.isFirstOnly(true)
            adapter!!.setEmptyView(LayoutInflater.from(context).inflate(R.layout.base_online_view_empty, null))
            requireView().findViewById<RecyclerView>(R.id.commRecycleView).adapter = adapter
            adapter!!.setOnItemClickListener { adapter, view, position ->
                var bundle = Bundle()

                // The clicked row's order number is the only value handed to the order details
                // screen.
                bundle.putString(KeyConstants.IntentKey.KEY_ORDER_NUMBER, (adapter.data[position] as HistoryOrderDto).orderNumber)



                RouteManager.showOrderDetailsFragment(context, bundle)

            }

        }
        // Runs after every answer: with total 25 and itemCount 11, 25 > 10, so loading stays open;
        // once itemCount - 1 reaches total, loadMoreEnd is called instead.
        if (dto.total > adapter!!.itemCount - 1) {
            adapter!!.loadMoreComplete()
        } else {
            adapter!!.loadMoreEnd(false)
        }


    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.e("OrderLocalBaseFragment setUserVisibleHint");
        this.isVisibleToUser = isVisibleToUser
        // Both must hold: the tab is visible and onCreate has finished.
        if (isVisibleToUser && onCreateComplete) {
            // Rebuild the list from the first page whenever the tab becomes visible
            this.adapter = null
            this.basePageinfoDto = null
            presenter.getHistoryOrderList(1, 10, status)
        }
    }
}
