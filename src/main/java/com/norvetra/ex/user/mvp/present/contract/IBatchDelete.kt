/*
 * Declares a contract whose presenter takes paging arguments and lists of Long ids, and whose view
 * receives a BasePageInfo of FavorDto and a no-argument callback. The Presenter is typed on this
 * file's View, so implementations bind only to views of this contract.
 */
package com.norvetra.ex.user.mvp.present.contract

import androidx.appcompat.widget.AppCompatImageView
import com.norvetra.ex.user.mvp.mode.dto.FavorDto
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface IBatchDelete {

    interface View : IBaseContract.View {
        fun favorCourierListSuccess(favorDto: BasePageInfo<FavorDto>)

        fun batchDeleteCourierSuccess()
    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun getFlashRiderInfo(pageNo: Int, pageSize: Int, type: Int)
        fun batchDeleteCourier(ids: MutableList<Long>)
        /**
         * Unlike batchDeleteCourier, this variant takes a message string along with the ids.
         */
        fun batchDeleteBlockList(message: String, ids: MutableList<Long>)

        /**
         * Takes the image widget itself along with the URL and returns nothing, so any result is
         * applied to that widget.
         */
        fun requestHeadPic(imgFav: AppCompatImageView, imgUrl: String)

    }
}
