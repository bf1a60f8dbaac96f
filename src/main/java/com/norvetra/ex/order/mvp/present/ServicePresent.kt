/*
 * Loads the list of services and asks the order service for a fee estimate, forwarding results to
 * the view. calculateFee only sends a request after verifyOrderInfo accepts the order, and hides
 * the loading indicator on both success and error.
 */
package com.norvetra.ex.order.mvp.present

import com.norvetra.ex.order.mvp.bean.ServiceDto
import com.norvetra.ex.order.mvp.model.IOrderServiceModel
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.ex.order.mvp.model.dto.SubmitOrderDto
import com.norvetra.ex.order.mvp.present.interfaces.IServiceContract
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import javax.inject.Inject

class ServicePresent @Inject constructor() : BasePresenter<IServiceContract.View>(),IServiceContract.Presenter{

    @Inject
    lateinit var orderService:IOrderServiceModel

    override fun getServiceInfo() {
        orderService.getService(object : ResultCallBack<List<ServiceDto>>(){
            override fun onSuccess(response: List<ServiceDto>) {
                view.updateRecycleView(response)
            }
        })
    }

    override fun calculateFee(submitOrderInfo: SubmitOrderDto) {
        // An order that fails validation returns silently: no loading is shown and the view gets
        // no callback.
        if (verifyOrderInfo(submitOrderInfo)){
            view.showLoading()
            orderService.calculateFee(submitOrderInfo,object : ResultCallBack<CalculateFeeDto>(){
                override fun onSuccess(response: CalculateFeeDto) {
                    view.hideLoading()
                    if (view.isViabilityFragment){
                        view.updatePriceInfoUi(response)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (view.isViabilityFragment){
                        // Casting null to CalculateFeeDto? selects the updateRecycleView overload
                        // that takes a fee result rather than a service list.
                        view.updateRecycleView(null as CalculateFeeDto?)
                    }
                    view.hideLoading()
                }
            })
        }
    }

    /**
     * Accepts only a non-empty fromAddress and goodsName, a non-null toAddressList (which may be
     * empty), and non-zero cityId, weight and transportation. For example, an order with weight 0
     * returns false.
     */
    fun verifyOrderInfo(order: SubmitOrderDto):Boolean{
        if (order.fromAddress == null || order.goodsName == null)
            return false
        if (order.fromAddress!!.isNotEmpty()
            && order.toAddressList != null
            && order.cityId != 0
            && order.weight != 0
            && order.goodsName!!.isNotEmpty()
            && order.transportation != 0){
            return true
        }
        return false
    }

}
