/*
 * Pairs an address-info screen's view with its presenter, which is bound to this View through
 * IBaseContract.Presenter<View>. The presenter handles paged history-address queries, favouriting
 * and edit-field wiring, and answers through the View with a BasePageInfo of HistoryAddressDto or
 * a nullable mobile string.
 */
package com.norvetra.ex.order.mvp.present.interfaces

import androidx.appcompat.widget.AppCompatEditText
import com.norvetra.ex.order.mvp.model.dto.HistoryAddressDto
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface IAddressInfoContract {

    interface View : IBaseContract.View {
        fun updateHistoryAddress(response: BasePageInfo<HistoryAddressDto>)

        fun updateTitleRight(mobile: String?)
    }


    interface Presenter : IBaseContract.Presenter<View> {

        fun getHistoryAddress(pageNum: Int, pageSize: Int, type: Int)

        fun deleteHistoryAddress(addressId: Long)

        /**
         * There are two removal paths: deleteHistoryAddress takes only a Long id, while this one
         * takes the whole HistoryAddressDto.
         */
        fun removeAddress(historyAddressDto: HistoryAddressDto)

        fun collect(item: HistoryAddressDto, checked: Boolean)

        fun listenerEditText(note: AppCompatEditText)

        fun listenerMobileEditText(mobile: AppCompatEditText)

        fun confirm()
        fun searchAddress()

    }
}
