/*
 * Drives the cancel-order screen. It loads the selectable cancel reasons into the view. On submit
 * it cancels the order first and only then saves the chosen reason's name. Once the reason is
 * saved, the view is closed and a CancelOrderEvent is posted on the event bus.
 */
package com.norvetra.ex.order.mvp.present

import android.text.TextUtils

import com.norvetra.ex.order.mvp.model.IOrderServiceModel
import com.norvetra.ex.order.mvp.model.dto.CancelOrderTagDto
import com.norvetra.ex.order.mvp.present.interfaces.ICancelReasonsContract
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.CancelOrderEvent

import javax.inject.Inject

class CancelReasonsPresent @Inject constructor() : BasePresenter<ICancelReasonsContract.View>(), ICancelReasonsContract.Presenter {

    @Inject
    lateinit var orderService: IOrderServiceModel

     override fun commitCancelOrder(dto: CancelOrderTagDto,orderNumber:String){
        // The reason is saved only from this success callback, so a failed cancel never records a
        // reason.
        orderService.orderCancel(orderNumber,true, object : ResultCallBack<String>(){
            override fun onSuccess(response: String) {
                commitCancelReasons(dto,orderNumber);
            }

        })
    }

    fun commitCancelReasons(dto: CancelOrderTagDto,orderNumber:String){
        orderService.saveCancelReason(orderNumber,dto.name,object :ResultCallBack<String>(){
            override fun onSuccess(response: String) {
                view.finish()
                FrEventBus.newInstance().post(CancelOrderEvent())
            }

            // The base error handling runs first; an extra error toast appears only when the
            // exception has a non-empty message.
            override fun onError(e: Throwable) {
                super.onError(e)
                if (!TextUtils.isEmpty(e.message)){
                    view.showErrorToast(e.message!!)
                }
            }
        })
    }

    override fun getCancelReasons(){
        orderService.getCancelReasons(object : ResultCallBack<List<CancelOrderTagDto>>(){
            override fun onSuccess(response: List<CancelOrderTagDto>) {
                view.cancelReasons(response)
            }
        })
    }
}
