/*
 * Splits address search between two sides: the presenter takes an edit field and a POI query
 * string, and the view receives AutoCompleteDto results, an empty-list update or the text to show.
 */
package com.norvetra.ex.order.mvp.present.interfaces

import androidx.appcompat.widget.AppCompatEditText
import com.norvetra.ex.order.mvp.model.dto.AutoCompleteDto
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface IAddressSearchContract {

    interface View : IBaseContract.View {
        fun updateTitleRight()
        fun updateEmplyRecycleView()
        fun updateSearchPoiData(response: AutoCompleteDto)
        fun updateSearchUi(str: String)
    }


    interface Presenter : IBaseContract.Presenter<View> {
        fun addEditTextListener(edit: AppCompatEditText)
        fun searchPoi(poiStr: String)
    }
}
