/*
 * Handles clicks on the order details screen by choosing between cancelling and re-ordering based
 * on the order's status. An order whose status is at least PENDING_PAY and below PICKUP opens the
 * cancel screen with the order attached. Any other status clears the fragment stack and opens the
 * order main screen. After a short delay it posts a ReOrderEvent carrying the order and closes the
 * details fragment.
 */
package com.norvetra.ex.order.mvp.view.fragment

import android.os.Bundle
import android.view.View
import com.norvetra.ex.order.mvp.bean.event.ReOrderEvent
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.order.OrderStatusEnum
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 订单详情点击
 */
internal class OrderDetailsClickListener(private val fragment: OrderDetailsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Clicks that arrive before the order info is set do nothing.
        if (null == fragment.orderInfo) {
            return
        }

        if (fragment.orderInfo!!.status < OrderStatusEnum.PICKUP.value() && fragment.orderInfo!!.status >= OrderStatusEnum.PENDING_PAY.value()) {
            val bundle = Bundle()
            bundle.putSerializable(KeyConstants.IntentKey.KEY_ORDER_INFO, fragment.orderInfo)
            RouteManager.showCancelOrderFragment(fragment.context, bundle)
        } else {

            Logger.e("跳转主页面，关闭当前fragment")
            RxFragmentManagerTool.removeAllFragments(RxFragmentManagerTool.getFragmentManager())
            RouteManager.showOrderMainFragment(fragment.context)
            // The event is posted and this fragment is finished 500 ms after the main screen is
            // requested, and this happens on the main thread.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    FrEventBus.newInstance().post(
                        ReOrderEvent(fragment.orderInfo!!)
                    )
                    fragment.finish()
                }

        }
    }

}
