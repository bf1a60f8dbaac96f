/*
 * Order-details screen contract covering the rider, map, payment and receipt actions for one
 * order. Presenter calls take order numbers, ids or an OrderDetailsDto, and the presenter answers
 * through View callbacks such as updateOrderUi and updateTrajectory. Some presenter calls take
 * widgets, a layout id or a GoogleMap directly, so those calls work on live Android views rather
 * than plain data.
 */
package com.norvetra.ex.order.mvp.present.interfaces

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.norvetra.ex.order.mvp.model.dto.OrderDetailsDto
import com.norvetra.ex.order.mvp.model.dto.TrajectoryDto
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.appbar.AppBarLayout

interface IOrderDetailsContract {

    interface View : IBaseContract.View {
        fun favorCourierSuccess(response: String)

        fun loadMapFinish(googleMap: GoogleMap)

        fun updateTrajectory(response: TrajectoryDto)
        fun updateOrderUi(orderInfo: OrderDetailsDto)
        fun updatePicupImg()
    }

    interface Presenter : IBaseContract.Presenter<View> {

        fun requestHeadPic(flashRiderIcon: AppCompatImageView, courierPhoto: String)

        fun getPayConfig()

        fun getFlashLocation(orderNumber: String, orderId: Long)

        fun shoBlacklistDialog(orderInfo: OrderDetailsDto)

        fun syncOrderInfo(orderNumber: String)

        fun upLocation()

        fun startCountDown(orderCountDown: AppCompatTextView, dto: OrderDetailsDto)

        fun trustCheck(orderInfo: OrderDetailsDto)

        fun showPriceInfoDialog(orderInfo: OrderDetailsDto)

        fun downLoadingImage(response: Array<String>)

        fun finishPayment(orderInfo: OrderDetailsDto)

        fun navigationPayWeb(orderInfo: OrderDetailsDto)

        fun queryOrderPriceInfo(orderInfo: OrderDetailsDto)

        fun callFlashRider(mobile: String)

        /**
         * The trajectory is nullable here, so an implementation must handle a map operation that
         * has no TrajectoryDto, while updateTrajectory always delivers a non-null one.
         */
        fun operatorMap(vo: OrderDetailsDto, googleMap: GoogleMap, dto: TrajectoryDto?)

        fun copyOrderNumber(orderNumber: String)

        fun initMap(layoutMaps: Int, orderStatusToolbarLayout: AppBarLayout)

        fun sendReceiptRequest(orderNumber: String)

    }
}
