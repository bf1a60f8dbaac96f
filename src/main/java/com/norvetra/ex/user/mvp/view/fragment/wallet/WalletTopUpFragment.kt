/*
 * Builds a wallet top-up screen from the presenter's list of recharge options: a two-column grid
 * of amounts, a coupon list and a description for the chosen amount. Clicking a grid item stores
 * its position in the grid adapter's checkIndex and swaps the coupon list and text. The top-up
 * button later reads that same checkIndex to pick the amount and id it passes to the presenter.
 * The fragment registers on the event bus when created, unregisters on destroy, and closes itself
 * when a payment success event arrives.
 */
package com.norvetra.ex.user.mvp.view.fragment.wallet

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.dto.NewRechargeDto
import com.norvetra.ex.user.mvp.present.contract.IWalletTopUp
import com.norvetra.ex.user.mvp.view.adapter.TopUpCouponsAdapter
import com.norvetra.ex.user.mvp.view.adapter.WalletTopUpAdapter
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment.OnLineBaseFragment
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.PaymentSuccessEvent
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.norvetra.rider.sdk.utils.RxImageTool
import com.norvetra.rider.sdk.utils.RxTool
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/user/view/fragment_wallet_top")
class WalletTopUpFragment : OnLineBaseFragment<NewRechargeDto, IWalletTopUp.View, IWalletTopUp.Presenter>(), IWalletTopUp.View {

  /**
   * Assigned in builderListView before the view is returned; the grid's click handler replaces its
   * data, so it must exist before any item can be clicked.
   */
  var topupAdapter: TopUpCouponsAdapter? = null;

  override fun getTitle(): String {
    return getString(R.string.top_up_amount);
  }

  override fun getFragmentTag(): String {
    return WalletTopUpFragment::class.java.simpleName
  }

  override fun refresh() {
    presenter.getRechargeList();
  }

  /**
   * Left empty because this screen builds its whole layout in builderListView.
   */
  override fun builderRecycleViewBindData(onLineRecycler: RecyclerView, listData: List<NewRechargeDto>) {

  }

  override fun builderListView(data: List<NewRechargeDto>, layout: RelativeLayout): View {
    // The recharge options come as one list, so loading more pages is turned off.
    setEnableLoadMore(false);
    val view = layoutInflater.inflate(R.layout.fragment_wallet_top_up, layout, false);
    val topUpRecycleView = view.findViewById<RecyclerView>(R.id.topUpRecycleView);
    val topUpCouponRecycleView = view.findViewById<RecyclerView>(R.id.topUpCouponRecycleView);
    val topUpDesc = view.findViewById<AppCompatTextView>(R.id.top_up_desc_1);
    val couponsLayout=view.findViewById<RelativeLayout>(R.id.coupons_layout);
    val couponsEmptyLayout=view.findViewById<RelativeLayout>(R.id.coupons_emply_layout);
    val couponsEmptyTv = view.findViewById<AppCompatTextView>(R.id.coupons_emply_tv);

    //充值优惠的文字描述
    data[0]?.let {
      // The first item seeds the header text; an empty list fails at data[0].
      it.userRechargeCoupon?.let { rechargeCoupon ->
        val rewardDesc = context?.resources?.getString(R.string.top_up_desc_1);
        // The template takes two values, the option's amount and its coupon discount, each
        // prefixed with the option's currency; the discount is converted to Double before
        // RxTool.parseMoney formats it.
        val formatDesc = String.format(rewardDesc!!, it.currency + RxTool.parseMoney(it.amount), it.currency + RxTool.parseMoney(rechargeCoupon.disCount.toDouble()));
        topUpDesc.text = formatDesc;
      }
    }

    //充值额度
    topUpRecycleView.setHasFixedSize(true);
    topUpRecycleView.layoutManager = GridLayoutManager(this.context, 2);
    topUpRecycleView.itemAnimator = DefaultItemAnimator()
    val walletAdapter = WalletTopUpAdapter(data);
    topUpRecycleView.adapter = walletAdapter;
    // The divider gets 15 dp converted to pixels and the white colour.
    topUpRecycleView.addItemDecoration(RecycleViewDivider(
      activity!!, LinearLayoutManager.VERTICAL, RxImageTool.dip2px(15),
      resources.getColor(R.color.white)
    ))


    // Item clicks move the selection, then swap the coupon list and description. An item with no
    // coupon block or no list shows the empty hint, as one with an empty list does.
    walletAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
      try {
        walletAdapter.checkIndex=position;
        // A full refresh lets every grid cell redraw against the new checkIndex, so the cell
        // chosen before also updates.
        walletAdapter.notifyDataSetChanged();

        val newDto = data[position];

        // A null coupon list is replaced by an empty one, so the adapter never receives null.
        topupAdapter!!.setNewData(newDto.userRechargeCoupon?.list ?: ArrayList());
        //优惠券或文字描述
        if (data[position].userRechargeCoupon?.list.isNullOrEmpty()) {//列表为空
          couponsLayout.visibility = View.GONE;//隐藏列表
          couponsEmptyLayout.visibility = View.VISIBLE;//显示提示
          topUpDesc.text = "";

          val rewardDesc = getString(R.string.top_up_rewards);
          // The empty hint uses a different template with a single value, the option's currency
          // followed by its formatted amount.
          val formatDesc = String.format(rewardDesc, newDto.currency + RxTool.parseMoney(newDto.amount));
          couponsEmptyTv.text = formatDesc;
        } else {
          // An item with no coupons clears topUpDesc above, so no other item's text stays.
          newDto.userRechargeCoupon?.let { rechargeCoupon ->
            val rewardDesc = context?.resources?.getString(R.string.top_up_desc_1);
            val formatDesc = String.format(rewardDesc!!, newDto.currency + RxTool.parseMoney(newDto.amount), newDto.currency + RxTool.parseMoney(rechargeCoupon.disCount.toDouble()));
            topUpDesc.text = formatDesc;
          }
          couponsLayout.visibility = View.VISIBLE;
          couponsEmptyLayout.visibility = View.GONE;//隐藏提示
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }

    }

    topUpCouponRecycleView.setHasFixedSize(true);
    topUpCouponRecycleView.layoutManager = LinearLayoutManager(this.context)
    topUpCouponRecycleView.itemAnimator = DefaultItemAnimator()
    // The coupon adapter exists also when the first item has no coupon block (it starts empty),
    // so item clicks can fill it.
    data[0].userRechargeCoupon.let {
      // The currency is given only here; item clicks later call setNewData with the list alone.
      topupAdapter = TopUpCouponsAdapter(it?.list ?: ArrayList(), data[0].currency);
      topUpCouponRecycleView.adapter = topupAdapter;
    }

    val topUpBottom = view.findViewById<AppCompatButton>(R.id.topUpBtn);
    topUpBottom.setOnClickListener {
      // To make a recharge  生成充值订单
      val value = data[walletAdapter.checkIndex];
      // The amount and id come from whatever position checkIndex holds: the last clicked item, or
      // the adapter's starting index if nothing was clicked.
      presenter.navigationTopUpWallet(value.amount, value.id);
    }
    return view;
  }

  override fun initPresenter(appComponent: AppComponent) {
    DaggerUserFragmentComponent.builder()
      .appComponent(appComponent)
      .userModelModule(UserModelModule())
      .build().inject(this)
  }

  /**
   * MAIN delivers the event on the main thread, and finish runs only while isNotFinishFragment is
   * true.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun paymentSuccessEvent(event: PaymentSuccessEvent) {
    if (isNotFinishFragment) {
      finish();
    }
  }

  override fun create(savedInstanceState: Bundle?) {
    super.create(savedInstanceState)
    // Paired with the unregister in onDestroy; without it the bus would keep this fragment and go
    // on delivering events to it.
    FrEventBus.newInstance().register(this);
  }

  override fun onDestroy() {
    super.onDestroy()
    FrEventBus.newInstance().unregister(this);
  }

}
