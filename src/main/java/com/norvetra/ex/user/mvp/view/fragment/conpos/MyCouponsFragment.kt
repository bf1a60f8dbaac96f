/*
 * Lists the user's coupons and, when opened with the From argument set to 1, lets the user pick
 * one for an order. initData reads the arguments, asks MyCouponsPresenter for either the order's
 * coupons or the general list, and wires the buttons. The presenter answers through
 * callCouponsInfoSuccess, which rebuilds the list, and exchangeCouponsSuccess, which reloads it. A
 * pick is stored under CHECK_COUPONS_INDEX in GlobalPreference and announced with a
 * CouponsCheckIndexEvent as the screen closes. The fragment is registered on FrEventBus from
 * create to onDestroy.
 */
package com.norvetra.ex.user.mvp.view.fragment.conpos

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.dto.CouponsDto
import com.norvetra.ex.user.mvp.present.MyCouponsPresenter
import com.norvetra.ex.user.mvp.present.contract.IMyCoupons
import com.norvetra.ex.user.mvp.view.adapter.CouponsAdapter
import com.norvetra.ex.user.mvp.view.fragment.UserLocalBaseFragment
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.TitleBarView
import com.norvetra.rider.sdk.base.module.sdk.FrTextWatcher
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.CouponsCheckIndexEvent
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.norvetra.rider.sdk.utils.RxImageTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference

@Route(path = "/user/view/user_my_coupons_fragment")
class MyCouponsFragment : UserLocalBaseFragment<IMyCoupons.View, MyCouponsPresenter>(),
    IMyCoupons.View {

    /**
     * Mode read from the From argument: 1 is the order-picking mode and any other value is the
     * plain list. It is passed to CouponsAdapter and decides item taps, which exchange call runs
     * and which buttons show. It stays 0 when no arguments are given.
     */
    private var from = 0

    /**
     * After a code exchange the general list is fetched again with the arguments 1, 20, 1 in
     * either mode, and its answer arrives in callCouponsInfoSuccess.
     */
    override fun exchangeCouponsSuccess() {
        presenter.getCouponsInfo(1, 20, 1)
    }

    /**
     * Each answer builds a fresh adapter over the response and the current mode and replaces the
     * one on the list, so the previous items are dropped rather than merged.
     */
    override fun callCouponsInfoSuccess(response: List<CouponsDto>) {
        val adapter = CouponsAdapter(response, from)
        requireView().findViewById<RecyclerView>(R.id.myCouponsRecycle).layoutManager =
            LinearLayoutManager(context)
        // A reload (after an exchange) comes here again; one divider is enough.
        if (requireView().findViewById<RecyclerView>(R.id.myCouponsRecycle).itemDecorationCount == 0) {
            requireView().findViewById<RecyclerView>(R.id.myCouponsRecycle).addItemDecoration(
                RecycleViewDivider(
                    activity!!,
                    LinearLayoutManager.HORIZONTAL,
                    RxImageTool.dip2px(15),
                    resources.getColor(R.color.common_cl_white)
                )
            )
        }
        requireView().findViewById<RecyclerView>(R.id.myCouponsRecycle).adapter = adapter
        // Item taps only act in mode 1; in the plain list they do nothing.
        adapter.setOnItemClickListener { baseAdapter, view, position ->
            if (from == 1) {
                val couponDto = response[position]
                // The group id is saved before the screen closes and the event is posted, so the
                // preference already holds the choice when the event goes out; the event also
                // carries the coupon id.
                GlobalPreference.set(
                    GlobalPreference.KEY.CHECK_COUPONS_INDEX,
                    couponDto.couponGroupId
                )
                finish()
                FrEventBus.newInstance().post(
                    CouponsCheckIndexEvent(
                        couponDto.couponGroupId,
                        couponDto.couponId
                    )
                )
            }
        }
    }

    override fun getInflateView() = R.layout.fragment_my_coupons

    override fun initData() {
        // A stored 0 is the value the no-voucher button below writes, and it outlines that button
        // as selected. The default -1, used when nothing is saved, or any other stored value
        // leaves it unselected.
        val noCoupons = GlobalPreference.get(GlobalPreference.KEY.CHECK_COUPONS_INDEX, -1L)
        if (noCoupons == 0L) {
            requireView().findViewById<AppCompatTextView>(R.id.notUseVouchers)
                .background = context!!.resources.getDrawable(R.drawable.shape_stroke_selected)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.notUseVouchers)
                .background = context!!.resources.getDrawable(R.drawable.shape_stroke_select)
        }
        // With no arguments the mode stays 0, both buttons keep their layout visibility and no
        // list is requested.
        val bundle = arguments
        bundle?.let {
            from = it.getInt("From")

            if (from == 1) {
                requireView().findViewById<AppCompatTextView>(R.id.queryFailureCoupons)
                    .visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.notUseVouchers).visibility =
                    View.VISIBLE
                // Both strings are required in mode 1, and a missing one throws at the !! before
                // any request is made.
                val orderNumber = bundle.getString("orderNumber")
                val paymentType = bundle.getString("paymentType")
                presenter.getOrderCouponsInfo(1, 50, 0, orderNumber!!, paymentType!!)
            } else {
                presenter.getCouponsInfo(1, 50, 1)
                requireView().findViewById<AppCompatTextView>(R.id.queryFailureCoupons)
                    .visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.notUseVouchers).visibility =
                    View.GONE
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.notUseVouchers)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Choosing no voucher stores 0 and posts an event with both ids set to 0, the
                    // same steps an item tap takes with a real coupon.
                    GlobalPreference.set(GlobalPreference.KEY.CHECK_COUPONS_INDEX, 0L)
                    finish()
                    FrEventBus.newInstance().post(CouponsCheckIndexEvent(0L, 0L))
                }
            })
        requireView().findViewById<AppCompatTextView>(R.id.queryFailureCoupons)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    presenter.naviFailureCoupons()
                }
            })
        requireView().findViewById<AppCompatTextView>(R.id.changeCouponsCode)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (from == 1) {
                        // Mode 1 exchanges the code against the order city stored in
                        // GlobalPreference, falling back to 83 when none is saved; the stored
                        // value must be an Int for the cast to succeed.
                        val cityId = GlobalPreference.get(
                            GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID,
                            83
                        ) as Int
                        presenter.exchangeOrderCoupons(
                            requireView().findViewById<AppCompatEditText>(R.id.couponsCodeEdit).text.toString(),
                            cityId
                        )
                    } else {
                        presenter.exchangeCoupons(
                            requireView().findViewById<AppCompatEditText>(R.id.couponsCodeEdit).text.toString()
                        )
                    }
                }
            })
        // The watcher is kept in no field. On each edit a blank or whitespace-only code greys out
        // and disables the exchange button, and any other text enables it in blue.
        object : FrTextWatcher(requireView().findViewById<AppCompatEditText>(R.id.couponsCodeEdit)) {
            override fun afterTextChanged(s: Editable) {
                if (s.isBlank()) {
                    requireView().findViewById<AppCompatTextView>(R.id.changeCouponsCode)
                        .setTextColor(activity!!.resources.getColor(R.color.color_c9))
                    requireView().findViewById<AppCompatTextView>(R.id.changeCouponsCode)
                        .isEnabled = false
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.changeCouponsCode)
                        .setTextColor(
                            activity!!.resources.getColor(R.color.text_blue_check_color)
                        )
                    requireView().findViewById<AppCompatTextView>(R.id.changeCouponsCode)
                        .isEnabled = true
                }
            }
        }

    }

    override fun getFragmentTag(): String = MyCouponsFragment::class.java.simpleName

    override fun getTitle() = getString(R.string.title_my_coupons)

    override fun initPresenter(appComponent: AppComponent) {
        DaggerUserFragmentComponent.builder()
            .appComponent(appComponent)
            .userModelModule(UserModelModule())
            .build().inject(this)
    }

    /**
     * The right title-bar text opens the voucher description page in the web fragment, passing
     * that same text as the page title and the H5 coupon URL.
     */
    override fun setTitleBarRight(titleBarRight: TitleBarView) {
        titleBarRight.setMainTitleRightText(titleBarRight.context.getString(R.string.voucher_description))
        titleBarRight.setMainTitleRightListener(View.OnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "title",
                titleBarRight.context.getString(R.string.voucher_description)
            )
            bundle.putString("url", BaseUrlConfig.URL_H5_COUPON.toString())
            RouteManager.showWebFragment(titleBarRight.context, bundle)
        })
    }

    public override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        //注册EventBus
        FrEventBus.newInstance().register(this)
    }

    /**
     * Unregistering here pairs with the registration in create; without it the destroyed fragment
     * would stay registered on the bus.
     */
    override fun onDestroy() {
        super.onDestroy()
        //反注册EventBus
        FrEventBus.newInstance().unregister(this)
    }
}
