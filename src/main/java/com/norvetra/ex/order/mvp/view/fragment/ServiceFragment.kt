/*
 * Shows the order's optional services in a list, lets the user tick rows, and hands the ticked
 * services back over the event bus when the title bar's save text is pressed. initData reads the
 * order from the arguments and asks the presenter for services. updateRecycleView(List) stores
 * them, builds the adapter, and for a valid order requests a fee calculation seeded with the first
 * type 1 service. updatePriceInfoUi keeps that fee result so a later tick on a type 1 row can show
 * its price. serviceList and checkList are indexed by adapter position.
 */
package com.norvetra.ex.order.mvp.view.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvetra.ex.order.R
import com.norvetra.ex.order.inject.component.DaggerOrderFragmentComponent
import com.norvetra.ex.order.inject.module.OrderModelModule
import com.norvetra.ex.order.mvp.bean.ServiceDto
import com.norvetra.ex.order.mvp.bean.event.ServiceEvent
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.ex.order.mvp.model.dto.SubmitOrderDto
import com.norvetra.ex.order.mvp.present.ServicePresent
import com.norvetra.ex.order.mvp.present.interfaces.IServiceContract
import com.norvetra.ex.order.mvp.view.adapter.ServiceAdapter
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.TitleBarView
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.norvetra.rider.sdk.utils.RxTool
import java.util.ArrayList

/**
 * SERVICE FEE.
 */
@Route(path = "/order/view/service")
class ServiceFragment : OrderLocalBaseFragment<IServiceContract.View, ServicePresent>(), IServiceContract.View {
    /**
     * Rows shown by the adapter; null until the service list arrives, and every path that indexes
     * it assumes it is set.
     */
    var serviceList: List<ServiceDto>? = null
    /**
     * One flag per row of serviceList, true while that row is ticked; replaced with all false on
     * each rebuild.
     */
    var checkList: BooleanArray? = null
    /**
     * Order read from the fragment arguments; stays null when the bundle lacks it, which skips fee
     * calculation.
     */
    var submitDto: SubmitOrderDto? = null
    /**
     * Latest fee result; read by the click handler to price type 1 rows.
     */
    var calculateFeeDto: CalculateFeeDto? = null

    /**
     * Drops service id 8 from the selected ids, then shows the returned fees.
     */
    override fun updatePriceInfoUi(response: CalculateFeeDto) {
        // Id 8 is removed before the result is stored, so it is not sent in a later request built
        // from this order.
        if (submitDto!!.upIds!!.contains(8))
            submitDto!!.upIds!!.remove(8)

        calculateFeeDto = response

        // Rebuilding resets checkList, so ticks made before the fee result arrives are cleared.
        updateRecycleView(response)
    }

    override fun updateRecycleView(response: List<ServiceDto>) {
        serviceList = response
        // Shown with whatever fee result is held, which is null on the first load.
        updateRecycleView(calculateFeeDto)

        if (submitDto == null) return

        // Fee calculation is only requested for an order the presenter accepts.
        if (!presenter.verifyOrderInfo(submitDto!!)) return

        // Only the first type 1 service triggers a request; upIds is seeded with its id only when
        // the order has no ids yet.
        for (dto in response) {
            if (dto.type != null && dto.type == 1) {
                if (submitDto!!.upIds == null) {
                    submitDto!!.upIds = ArrayList<Int>().apply { add(dto.id!!) }
                }
                presenter.calculateFee(submitDto!!)
                return
            }
        }
    }

    override fun updateRecycleView(response: CalculateFeeDto?) {
        // All flags start false, sized to the current list.
        checkList = BooleanArray(serviceList!!.size)

        val adapter = ServiceAdapter(serviceList!!)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.serviceRecycleView)

        recyclerView.adapter = adapter

        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val adapterCheck = view!!.findViewById<AppCompatCheckBox>(R.id.adapterCheck)

            val servicePrice = view!!.findViewById<AppCompatTextView>(R.id.servicePrice)

            adapterCheck.isChecked = !adapterCheck.isChecked

            // Only the flag at the clicked position changes; for example a click on row 2 of 3
            // sets checkList[2].
            for (i in checkList!!.indices) {
                if (i == position) checkList!![i] = adapterCheck.isChecked
            }

            val dto = serviceList!![position]
            val type = dto.type

            if (type != null && type == 1) {
                if (adapterCheck.isChecked) {
                    try {
                        if (calculateFeeDto != null) {
                            // Takes the first fee entry of type 103; if none matches, the indexing
                            // throws, the catch prints it, and the price text keeps its old value.
                            val bean = calculateFeeDto!!.feeInfoList!!
                                .filter {
                                    it.type == 103
                                }[0]
                            if (null != bean) {
                                dto.fee = bean.fee
                                val ret =
                                    submitDto!!.currency + " " + RxTool.parseMoney(dto.fee!!)
                                // Text is the order currency, a space, then the fee as formatted
                                // by RxTool.parseMoney.
                                servicePrice.text = ret
                            }
                        }
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                } else {
                    servicePrice.text = "--"
                }
            }

            // The save text is enabled while any row is checked, and disabled once none is.
            if (checkList!!.isNotEmpty()) {
                for (i in checkList!!.indices) {
                    if (checkList!![i]) {
                        updateTitleRight(checkList!![i])
                        return@OnItemClickListener
                    }
                }
            }
            // Reached when no flag is true, including an empty list.
            updateTitleRight(false)
        }
    }

    override fun updateTitleRight(enable: Boolean) {
        titleBarView!!.setEnableMainTitleRightText(enable)
    }

    override fun getFragmentTag(): String = ServiceFragment::class.java.simpleName
    override fun getInflateView(): Int = R.layout.fragment_service

    override fun initData() {
        val bundle = arguments
        if (bundle != null) {
            if (bundle.getSerializable(KeyConstants.IntentKey.KEY_SUBMIT_DTO) != null)
                // Read only when present, so an absent key leaves submitDto null rather than
                // failing the cast.
                submitDto = bundle.getSerializable(KeyConstants.IntentKey.KEY_SUBMIT_DTO) as SubmitOrderDto
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.serviceRecycleView)

        recyclerView.layoutManager = LinearLayoutManager(context)

        recyclerView.itemAnimator = DefaultItemAnimator()

        recyclerView.addItemDecoration(RecycleViewDivider(
                activity!!, LinearLayoutManager.HORIZONTAL, 2, resources.getColor(R.color.color_a7)))

        // The list's adapter is attached later, when the service list comes back through
        // updateRecycleView.
        presenter.getServiceInfo()
    }

    override fun getTitle(): String = getString(R.string.title_service)

    override fun setTitleBarRight(titleBarRight: TitleBarView) {
        titleBarView!!.setMainTitleRightText(getString(R.string.title_right_save))

        titleBarView!!.setMainTitleRightListener{
            // Keeps list order: with flags [false, true, true] it holds serviceList[1] then
            // serviceList[2]; if nothing was loaded, an empty list is posted.
            val filterServiceList = ArrayList<ServiceDto>()

            if (null != checkList) {
                for (i in checkList!!.indices) {
                    if (checkList!![i]) {
                        filterServiceList.add(serviceList!![i])
                    }
                }
            }

            FrEventBus.newInstance().post(ServiceEvent(filterServiceList))
            // The fragment closes right after the event is posted.
            finish()
        }
    }

    override fun initPresenter(appComponent: AppComponent) {
        DaggerOrderFragmentComponent.builder()
                .appComponent(appComponent)
                .orderModelModule(OrderModelModule())
                .build()
                .inject(this)
    }
}
