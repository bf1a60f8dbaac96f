/*
 * Shows the cancel reasons for an order, lets the user pick a listed reason or type an "other"
 * reason in a footer, and sends the choice through the presenter after a confirmation dialog.
 * initData reads the order from the fragment arguments, wires the commit button and asks the
 * presenter for the reasons. The presenter answers through cancelReasons, which builds the list.
 * chooseDto is the state shared by the row clicks, the footer and the dialog, and it holds the
 * first reason once the list arrives.
 */
package com.norvetra.ex.order.mvp.view.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.animation.SlideInLeftAnimation
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.norvetra.ex.order.R
import com.norvetra.ex.order.inject.component.DaggerOrderFragmentComponent
import com.norvetra.ex.order.inject.module.OrderModelModule
import com.norvetra.ex.order.mvp.model.dto.CancelOrderTagDto
import com.norvetra.ex.order.mvp.model.dto.OrderDetailsDto
import com.norvetra.ex.order.mvp.present.CancelReasonsPresent
import com.norvetra.ex.order.mvp.present.interfaces.ICancelReasonsContract
import com.norvetra.ex.order.mvp.view.adapter.CancelOrderAdapter
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.order.OrderStatusEnum
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.norvetra.rider.ui.dialog.RxTextDialog
import com.google.android.material.textfield.TextInputEditText
import kotlinx.android.synthetic.main.fragment_cancle_reasons.view.*

/**
 * @description: 取消订单理由
 *
 */
@Route(path = "/order/view/fragment_cancel_order")
class CancelReasonsFragment :
    OrderLocalBaseFragment<ICancelReasonsContract.View, CancelReasonsPresent>(),
    ICancelReasonsContract.View {
    // Set only in initData from the arguments; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var orderInfoDto: OrderDetailsDto
    // Stays null until cancelReasons runs; while null, confirming the dialog sends nothing.
    var chooseDto: CancelOrderTagDto? = null
    override fun getFragmentTag(): String {
        return CancelReasonsFragment::class.java.simpleName
    }

    override fun getInflateView(): Int {
        return R.layout.fragment_cancle_reasons
    }

    override fun initData() {
        // Throws if the fragment has no arguments bundle, or if the stored value is missing or not
        // an OrderDetailsDto.
        orderInfoDto =
            arguments!!.getSerializable(KeyConstants.IntentKey.KEY_ORDER_INFO) as OrderDetailsDto
        val cancelReasonsCommit = view!!.cancelReasonsCommit
        cancelReasonsCommit.setOnClickListener {
            val listener: RxTextDialog.DialogListener = object : RxTextDialog.DialogListener {
                // Confirming is the only path that submits. It sends the chosen reason, or
                // otherDto with id -1 and the typed text, together with the order number.
                override fun ok() {
                    if (chooseDto != null) {
                        presenter.commitCancelOrder(chooseDto!!, orderInfoDto.orderNumber)
                    }
                }

                override fun dismiss() {}
            }
            // The two status ranges do not overlap, so at most one dialog opens. PENDING_PAY up to
            // just below GRABBED shows tip1, and GRABBED through PICKUP shows tip2. A status equal
            // to GRABBED fails the first test and passes the second. Outside both ranges, tapping
            // commit does nothing.
            if (orderInfoDto.status >= OrderStatusEnum.PENDING_PAY.value()
                && orderInfoDto.status < OrderStatusEnum.GRABBED.value()
            ) { // 待支付-未抢单
                val rxTextDialog = RxTextDialog(context)
                rxTextDialog.show()
                rxTextDialog.setCancelText(getString(R.string.dialog_cancel_think))
                rxTextDialog.setConfimText(getString(R.string.dialog_cancel_confirm))
                rxTextDialog.setMessage(getString(R.string.dialog_cancel_tip1))
                val window: Window = rxTextDialog.getWindow()!!
                window.setGravity(Gravity.CENTER)
                rxTextDialog.listener = listener
            }
            if (orderInfoDto.status >= OrderStatusEnum.GRABBED.value()
                && orderInfoDto.status <= OrderStatusEnum.PICKUP.value()
            ) { // 已抢单-已揽件
                val rxTextDialog = RxTextDialog(context)
                rxTextDialog.show()
                rxTextDialog.setCancelText(getString(R.string.dialog_cancel_think))
                rxTextDialog.setConfimText(getString(R.string.dialog_cancel_confirm))
                rxTextDialog.setMessage(getString(R.string.dialog_cancel_tip2))
                val window: Window = rxTextDialog.getWindow()!!
                window.setGravity(Gravity.CENTER)
                rxTextDialog.listener = listener
            }
        }
        // The reasons come back later through cancelReasons. Only then does the commit button
        // become visible.
        presenter.getCancelReasons()
    }

    override fun getTitle(): String {
        return getString(R.string.title_please_cancel_reasons)
    }

    override fun cancelReasons(result: List<CancelOrderTagDto>) {
        // The commit button is revealed here, after chooseDto is set further down in the same
        // call. So the dialog cannot be confirmed with no choice made.
        view!!.cancelReasonsCommit.setVisibility(View.VISIBLE)
        view!!.cancelReasonsRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val cancelAdapter = CancelOrderAdapter(result)
        var callback = ItemDragAndSwipeCallback(cancelAdapter)
        cancelAdapter.openLoadAnimation(SlideInLeftAnimation())
        // Adds a divider in color_bd between the rows.
        view!!.cancelReasonsRv.addItemDecoration(
            RecycleViewDivider(
                activity!!,
                LinearLayoutManager.HORIZONTAL,
                1,
                resources.getColor(R.color.color_bd)
            )
        )
        callback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
        val otherReasonView =
            LayoutInflater.from(context).inflate(R.layout.foot_cancel_order, null)
        val reasonsText =
            otherReasonView.findViewById<AppCompatTextView>(R.id.cancelOrderReasons)
        val cancelOrderRadio: AppCompatImageView =
            otherReasonView.findViewById(R.id.cancelOrderRadio)
        // The "other" reason: id -1 and the text typed in the footer, kept apart from the listed
        // reasons.
        val otherDto = CancelOrderTagDto()
        // An id of -1 marks the typed reason, so it cannot be mistaken for one of the listed
        // reasons.
        otherDto.id = -1
        otherReasonView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the "other" footer clears the checked reason row (-1 means none) and
                // chooses the other reason.
                cancelAdapter.checkIndex = -1
                cancelAdapter.notifyDataSetChanged()
                // The footer's own radio is set directly here, because row refreshes do not redraw
                // the footer.
                cancelOrderRadio.setImageResource(R.mipmap.cancel_select)
                chooseDto = otherDto
            }
        })
        reasonsText.text = getString(R.string.cancel_reasons_other)
        // The first listed reason is the default choice. An empty result list throws
        // IndexOutOfBoundsException here.
        chooseDto = result[0]
        val orderNoteEt =otherReasonView.findViewById<TextInputEditText>(R.id.orderNoteText)
        orderNoteEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Typing names the other reason; the listed reasons stay as they are.
                otherDto.name = orderNoteEt.getText().toString()
            }
        })
        // The footer is added after the data rows. The positions used in the item click handler
        // are used directly as indexes into result.
        cancelAdapter.addFooterView(otherReasonView)
        view!!.cancelReasonsRv.setAdapter(cancelAdapter)
        // Choosing a row unchecks the footer radio, replaces chooseDto and moves checkIndex. It
        // then refreshes every data row so that the previously checked row redraws unchecked.
        cancelAdapter.setOnItemClickListener { adapter, view, position ->
            cancelOrderRadio.setImageResource(R.mipmap.cancel_default)
            chooseDto = result[position]
            cancelAdapter.checkIndex = position
            for (i in result.indices) {
                adapter.notifyItemChanged(i)
            }
        }
    }

    // Builds the Dagger component from the app component and a new OrderModelModule, then injects
    // this fragment, which supplies the presenter used in initData.
    override fun initPresenter(appComponent: AppComponent) {
        DaggerOrderFragmentComponent.builder()
            .appComponent(appComponent)
            .orderModelModule(OrderModelModule())
            .build()
            .inject(this)
    }
}
