/*
 * Shows a paged list of account transactions filtered by a time range and a transaction type, with
 * a header whose two labels open the type and time dialogs through the presenter. The fields
 * startTime, endTime and transType hold the current filter. Each change clears the list and
 * requests page pageNo again, while refreshLoading asks for the page after the last one loaded.
 * Transaction types are fetched by onlyOneRequest and cached in transTypesList, which
 * checkTransaction indexes into when a dialog choice arrives.
 */
package com.norvetra.ex.user.mvp.view.fragment.wallet

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.dto.AccountTransactionsDto
import com.norvetra.ex.user.mvp.mode.dto.WalletTransTypesDto
import com.norvetra.ex.user.mvp.present.contract.ITransactions
import com.norvetra.ex.user.mvp.view.adapter.TransactionAdapter
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment.OnLineBaseFragment
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.utils.RxTimeTool

@Route(path = "/user/view/fragment_wallet_trans_list")
class WalletTransListFragment : OnLineBaseFragment<AccountTransactionsDto, ITransactions.View, ITransactions.Presenter>(), ITransactions.View {
  var transTypesList: List<WalletTransTypesDto>? = null;
  var transTypeTv: AppCompatTextView? = null;

  var transTime: AppCompatTextView? = null;
  var startTime = "";
  var endTime = "";

  /**
   * Never changed here, so every fresh query starts at page 1 with 20 rows; for example, after
   * page 1 loads, refreshLoading requests pageNum 1 + 1 = 2.
   */
  var pageNo = 1;
  var pageSize = 20;
  //-1=全部
  var transType: Int = -1;

  override fun updateTimeSuccess(start: String, end: String) {
    startTime = start;
    endTime = end;

    // Clearing first keeps rows from the previous range from mixing with the new results.
    clearListData();
    presenter.getTransList(start, end, pageNo, pageSize, transType);

    // The label shows the year and month of the start date.
    var date = RxTimeTool.string2Date(start);
    val transTimeValue = RxTimeTool.formatTimeYearAndMonth(date.time)
    if (null != transTime) transTime!!.text = transTimeValue;
  }

  override fun builderRecycleViewBindData(onLineRecycler: RecyclerView, listData: List<AccountTransactionsDto>) {
    onLineRecycler.adapter = TransactionAdapter(listData);
  }

  override fun onEmptyView(): View {
    val view = layoutInflater.inflate(R.layout.trans_list_empty, onLineContext, false);
    view.setOnClickListener { refresh() }
    return view;
  }

  override fun buildChildHeadView(onLineHead: RelativeLayout) {
    // With attachToRoot true, inflate returns onLineHead itself, so the lookups below search the
    // whole head view.
    val view = layoutInflater.inflate(R.layout.fragment_trans_list, onLineHead, true);
    transTypeTv = view.findViewById<AppCompatTextView>(R.id.transType);
    transTime = view.findViewById<AppCompatTextView>(R.id.transTime);
    val transTimeValue = RxTimeTool.formatTimeYearAndMonth(RxTimeTool.getCurTimeDate().time)
    transTime!!.text = transTimeValue;

    val transTypeLayout = view.findViewById<RelativeLayout>(R.id.transTypeLayout);
    transTypeLayout.setOnClickListener {
      // If the types have not arrived yet, this click only fetches them; the dialog opens on a
      // later click.
      if (null == transTypesList) {
        presenter.getTransType();
      } else {
        presenter.showTransTypeDialog(transTypesList!!);
      }
    }

    val transTimeLayout = view.findViewById<RelativeLayout>(R.id.transTimeLayout);
    transTimeLayout.setOnClickListener {
      presenter.showTransTimeDialog();
    }
  }

  override fun checkTransaction(index: Int) {
    transTypesList?.let {
      // index must lie inside the cached list; the chosen entry's value becomes the filter and its
      // name the label.
      transType = it.get(index).value;
      clearListData();
      presenter.getTransList(startTime, endTime, pageNo, pageSize, transType);
      transTypeTv?.text = "" + it.get(index).name;
    }

  }

  override fun transTypeSuccess(response: List<WalletTransTypesDto>) {
    transTypesList = response;
  }

  override fun refreshLoading(t: BasePageInfo<AccountTransactionsDto>) {
    presenter.getTransList(startTime, endTime, t.pageNum + 1, pageSize, transType);
  }

  override fun onlyOneRequest() {
    presenter.getTransType();
  }

  override fun refresh() {
    presenter.getTransList(startTime, endTime, pageNo, pageSize, transType);
  }

  override fun getFragmentTag(): String {
    return WalletTransListFragment::class.java.simpleName
  }

  override fun getTitle(): String {
    return getString(R.string.transaction_details);
  }


  override fun initPresenter(appComponent: AppComponent) {
    DaggerUserFragmentComponent.builder()
      .appComponent(appComponent)
      .userModelModule(UserModelModule())
      .build().inject(this)
  }

}
