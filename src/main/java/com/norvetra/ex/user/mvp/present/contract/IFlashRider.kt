/*
 * Builds on IOnLineBaseContract rather than IBaseContract, giving the view a clearData hook and
 * the presenter paging, FavorDto dialog and head-image methods.
 */
package com.norvetra.ex.user.mvp.present.contract

import androidx.appcompat.widget.AppCompatImageView
import com.norvetra.ex.user.mvp.mode.dto.FavorDto
import com.norvetra.rider.sdk.base.module.core.mvp.view.IOnLineBaseContract

interface IFlashRider {

    interface View : IOnLineBaseContract.IView {
        fun clearData()
    }

    interface Presenter : IOnLineBaseContract.Presenter<View> {
        fun getFlashRiderInfo(pageNo: Int, pageSize: Int, type: Int)
        /**
         * Takes a whole FavorDto item rather than an id.
         */
        fun cancelBlacklistDialog(item: FavorDto)
        fun requestHeadPic(imgFav: AppCompatImageView, imgUrl: String)

    }
}
