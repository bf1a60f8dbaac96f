/*
 * Decides what a tapped push notification opens, based on the type id carried in its PushDto.
 * Order-status pushes go through navigationOrderDetails, which looks at what is already on screen.
 * If OrderActivity already exists, it only logs. If the first listed fragment is
 * OrderDetailsFragment, it posts the order number as a PushOrderStatusEvent on FrEventBus. In
 * every other case it routes to a new order details fragment. Wallet pushes always open the wallet
 * fragment.
 */
package com.norvetra.ex.order.mvp.service.google

import android.content.Context
import android.os.Bundle

import com.norvetra.ex.order.mvp.view.OrderActivity
import com.norvetra.ex.order.mvp.view.fragment.OrderDetailsFragment
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.google.PushDto
import com.norvetra.rider.sdk.base.module.sdk.google.PushTypeEnum
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.PushOrderStatusEvent
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxActivityTool
import com.norvetra.rider.sdk.utils.RxAppTool
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool

object PushTypeManager {
    fun dispatch(context: Context, message: PushDto) {
        val type = message.type
        // ACTIVITY, GENERAL and any unrecognised type ids fall into empty branches, so tapping
        // them does nothing further.
        when (type) {
            PushTypeEnum.ACTIVITY.id -> {
            }
            PushTypeEnum.GENERAL.id -> {
            }
            PushTypeEnum.ORDER_STATUS.id -> {
                navigationOrderDetails(context, message)
            }
            PushTypeEnum.USER_WALLET.id -> {
                // The wallet screen is opened with an empty Bundle, so no push data reaches it.
                RouteManager.showWalletFragment(context, Bundle())
            }
            else -> {
            }
        }
    }

    private fun navigationOrderDetails(context: Context, message: PushDto) {
        val existActivity: Boolean = RxActivityTool.isExistActivity(context,
                RxAppTool.getAppPackageName(context), OrderActivity::class.java.simpleName)
        if (existActivity) {
            Logger.e("existActivity=$existActivity")
        } else {
            val allFragmentsInStack = RxFragmentManagerTool.getAllFragmentsInStack(
                    RxFragmentManagerTool.getFragmentManager())
            // The emptiness check guards the [0] index, and fragments are compared by simple class
            // name, not by instance.
            if (allFragmentsInStack.isNotEmpty() &&
                    allFragmentsInStack[0].fragment.javaClass.simpleName == OrderDetailsFragment::class.java.simpleName) {
                Logger.e("existActivity=OrderDetailsFragment")
                FrEventBus.newInstance().post(PushOrderStatusEvent(message.orderNumber))
            }else{
                Logger.e("existActivity= start")
                val bundle = Bundle()
                // The order number from the push is the only argument handed to the details
                // fragment.
                bundle.putString(KeyConstants.IntentKey.KEY_ORDER_NUMBER, message.orderNumber)
                RouteManager.showOrderDetailsFragment(context, bundle)
            }

        }
    }
}
