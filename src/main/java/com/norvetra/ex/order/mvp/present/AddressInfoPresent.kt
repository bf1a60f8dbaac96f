/*
 * Runs the address screen for an order. It loads paged history addresses for the stored order city
 * and marks, unmarks or removes addresses through the injected order service, showing the replies
 * as toasts. It also watches the mobile field, adds a calling prefix picked by city id, keeps the
 * result in orderMobile and pushes it to the view title whenever the mobile or note field changes.
 */
package com.norvetra.ex.order.mvp.present

import android.text.Editable

import androidx.appcompat.widget.AppCompatEditText

import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.IOrderServiceModel
import com.norvetra.ex.order.mvp.model.dto.HistoryAddressDto
import com.norvetra.ex.order.mvp.present.interfaces.IAddressInfoContract
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.sdk.FrTextWatcher
import com.norvetra.rider.sdk.utils.sp.GlobalPreference

import javax.inject.Inject

class AddressInfoPresent @Inject constructor() : BasePresenter<IAddressInfoContract.View>(),IAddressInfoContract.Presenter{

    @Inject
    lateinit var  orderService: IOrderServiceModel
    /**
     * Last mobile number built by the mobile watcher, with its prefix. It starts as the raw field
     * text when listening begins, and the note watcher reuses it.
     */
    var orderMobile = ""

    override fun confirm() {
    }

    override fun searchAddress() {
    }

    //收藏/取消收藏地址
    override fun collect(item: HistoryAddressDto, checked: Boolean) {
        // A checked item is sent as 1 and an unchecked one as 0; the toast shows whatever string
        // the server returns.
        orderService.collect(item.id,if (checked) 1 else 0,object :ResultCallBack<String>(){
            override fun onSuccess(response: String) {
                view.showToast(response)
            }
        })
    }

    override fun removeAddress(historyAddressDto: HistoryAddressDto) {
        val cityId = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83)
                ?: throw NullPointerException()
        orderService.removeAddress(cityId,historyAddressDto.id,object : ResultCallBack<String>(){
            override fun onSuccess(response: String) {
                view.showToast(response)
            }
        })
    }

    override fun getHistoryAddress(pageNum: Int, pageSize: Int, type: Int) {
        isShowLoading = false
        if (orderService!=null){
            val  cityId = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83)
            if (cityId !=null) {
                // The page result goes straight to the view; no request is made when the stored
                // city id is null.
                orderService.getHistoryAddress(cityId,pageNum,pageSize,type,object : ResultCallBack<BasePageInfo<HistoryAddressDto>>() {
                    override fun onSuccess(response: BasePageInfo<HistoryAddressDto>) {
                        view.updateHistoryAddress(response)
                    }
                })
            }
        }
    }

    //删除历史地址
    override fun deleteHistoryAddress(addressId: Long) {
        val cityId = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83)

        // This is the same service call as removeAddress, but the toast shows a fixed success
        // string instead of the server's reply.
        orderService.removeAddress(cityId!!,addressId,object : ResultCallBack<String>(){
            override fun onSuccess(response: String) {
                view.showToast(this@AddressInfoPresent.getString(R.string.command_net_success))
            }
         })
     }

    //监听手机号码变化
    override fun listenerMobileEditText(mobileEditText: AppCompatEditText) {
        // The city is read once here, so the prefix rule stays fixed for this watcher even if the
        // stored city changes later.
        val  city = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID,83)
        orderMobile = mobileEditText.text.toString()
        object : FrTextWatcher(mobileEditText) {
            override fun afterTextChanged(s: Editable) {
                var text =   mobileEditText.text.toString()
                //按城市补全手机号区号
                if(city==83){
                    if (!text.startsWith("852")) {
                        text = "852$text";
                    }
                }else if(city==84){
                    if (!text.startsWith("60")) {
                        // A leading 0 is dropped only when the text is longer than two characters:
                        // for city 84, "0123" becomes "60123", but "01" becomes "6001".
                        if (text.startsWith("0") && text.length > 2) {
                            text = text.substring(1, text.length);
                        }
                        text = "60"+text;
                    }
                }else if(city==86){
                    if (!text.startsWith("65")) {
                        text = "65"+text;
                    }
                }
                // For any city id other than 83, 84 or 86, the text is stored and shown unchanged.
                orderMobile=text;
                view.updateTitleRight(text)
            }
        }
    }

    override fun listenerEditText(note: AppCompatEditText) {
        object : FrTextWatcher(note) {
            override fun afterTextChanged(s: Editable) {
                // Editing the note re-sends the stored mobile instead of re-reading the mobile
                // field.
                view.updateTitleRight(orderMobile)
            }
        }
    }
}
