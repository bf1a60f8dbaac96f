/*
 * Presenter for the order details screen. It takes calls from the view, sends requests through
 * orderService, and passes results back to the view. It also builds the confirmation dialogs, runs
 * the order countdown, draws the map markers and caches courier images. Two fields carry state
 * across calls: isEnabled and countDownTimer. detachView clears isEnabled and cancels the timer,
 * so late timer callbacks stop reaching the view. getPayConfig writes the online-payment switch to
 * GlobalPreference, and finishPayment reads it later. Every trust and blacklist dialog ends in
 * requestTrust with the chosen favor type.
 */
package com.norvetra.ex.order.mvp.present

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.IOrderServiceModel
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.ex.order.mvp.model.dto.OrderDetailsDto
import com.norvetra.ex.order.mvp.model.dto.TrajectoryDto
import com.norvetra.ex.order.mvp.present.interfaces.IOrderDetailsContract
import com.norvetra.ex.order.mvp.view.widget.PriceExplainDialog
import com.norvetra.ex.order.utils.OrderAppointTypeEnum
import com.norvetra.ex.order.utils.PaymentType
import com.norvetra.rider.map.google.BuilderMapManager
import com.norvetra.rider.map.google.GoogleMapFragment
import com.norvetra.rider.map.google.core.GoogleMapHelper
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.core.mvp.view.dialog.StoredConfidentialFragment
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.order.OrderStatusEnum
import com.norvetra.rider.sdk.base.module.sdk.order.bean.FavorTypeEnum
import com.norvetra.rider.sdk.base.module.sdk.oss.IDownSuccess
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.common.imageload.ImageLoadManager
import com.norvetra.rider.sdk.location.core.FrLocation
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxClipboardTool
import com.norvetra.rider.sdk.utils.RxDeviceTool
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.ui.dialog.CommandCancelDialog
import com.norvetra.rider.ui.dialog.CommonDialogFragment
import com.norvetra.rider.ui.dialog.RxCommandTextDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Built by constructor injection. orderService is injected into a field, so it can only be used
 * after injection has finished.
 */
class OrderDetailsPresent @Inject constructor() : BasePresenter<IOrderDetailsContract.View>(),
        IOrderDetailsContract.Presenter {

    @Inject
    lateinit var orderService: IOrderServiceModel
    /**
     * Holds the delay subscription created by downLoadingImage. Each call overwrites it with the
     * newest subscription.
     */
    var subscribe: Disposable? = null
    /**
     * Checked by the countdown's onTick and onFinish. detachView sets it to false, and nothing
     * shown here sets it back to true.
     */
    var isEnabled = true
    /**
     * At most one timer is meant to run at a time. startCountDown, syncOrderInfo and detachView
     * each cancel the current timer.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * 信任检查
     */
    override fun trustCheck(orderInfo: OrderDetailsDto) {
        // Declared before the dialog is built so the listener objects can refer to it. By the time
        // a button is clicked, it holds the dialog that was built.
        var tipsDialog: Dialog? = null
        // Any favorType other than NORMAL, including a blacklisted courier, gets the "cancel
        // trust" dialog, which resets the type to NORMAL. A NORMAL courier gets the dialog that
        // sets FAVOR.
        if (orderInfo.favorType != FavorTypeEnum.NORMAL.value()) {
            // The courier name goes into the formatted message wrapped in a colored font tag.
            tipsDialog = RxCommandTextDialog(context,
                    context.resources.getString(R.string.confim_cancel_trust),
                    context.resources.getString(R.string.again_trust),
                    String.format(
                            context.resources.getString(R.string.blocklist_trust_tips1),
                            "<font color = '#4AA3FF'>${orderInfo.courierName}</font>"
                    ),
                    object : RxCommandTextDialog.DialogListener {

                        override fun dismiss() {
                            tipsDialog?.cancel()
                        }

                        override fun ok() {
                            // The dialog is cancelled before the request is sent, so the request
                            // goes out after the dialog has closed.
                            tipsDialog?.let {
                                it.cancel()
                                // value() is nullable here, and the !! throws if it returns null.
                                requestTrust(orderInfo, FavorTypeEnum.NORMAL.value()!!)
                            }
                        }

                    })
        } else {
            tipsDialog = RxCommandTextDialog(context,
                    context.resources.getString(R.string.confim_trust),
                    context.resources.getString(R.string.again_trust),
                    String.format(
                            context.resources.getString(R.string.blocklist_trust_tips),
                            "<font color = '#4AA3FF'>${orderInfo.courierName}</font>"
                    ),
                    object : RxCommandTextDialog.DialogListener {
                        override fun dismiss() {
                            tipsDialog?.cancel()
                        }

                        override fun ok() {
                            tipsDialog?.let {
                                it.cancel()
                                requestTrust(orderInfo, FavorTypeEnum.FAVOR.value()!!)
                            }
                        }
                    })
        }
        // Both branches assign the dialog, so it is non-null at this point.
        tipsDialog.show()

    }

    /**
     * Sends the chosen favor type for this order's courier. Only the success path is overridden,
     * and it passes the server's response string to the view.
     */
    private fun requestTrust(orderInfo: OrderDetailsDto, type: Int) {
        orderService.favorCourier(orderInfo.orderNumber, type,
                object : ResultCallBack<String>() {
                    override fun onSuccess(response: String) {
                        view.favorCourierSuccess(response)
                    }
                })
    }

    /**
     * Shows a one-item action list. The item reads "relieve" when the courier is already
     * blacklisted and "block" otherwise, and either way it leads to verifyBlockList.
     */
    override fun shoBlacklistDialog(orderInfo: OrderDetailsDto) {
        val cancelReason = ArrayList<String>()
        if (orderInfo.favorType == FavorTypeEnum.BLACKLIST.value()) {
            cancelReason.add(context.resources.getString(R.string.blocklist_relieve))
        } else {
            cancelReason.add(context.resources.getString(R.string.blocklist_flash_rider))
        }
        val dialog = CommandCancelDialog(context, cancelReason)
        dialog.setOnCommandItemClick(object : CommandCancelDialog.CommandItemClick {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Position 0 is the only item. The dialog is cancelled after any click, whether or
                // not the click matched an item.
                when (position) {
                    0 -> {
                        verifyBlockList(orderInfo)
                    }
                }
                dialog.cancel()
            }
        })
        dialog.show()
    }

    /**
     * Blacklisted couriers are offered an unblock, which sends NORMAL. All other couriers,
     * including favored ones, are offered a block, which sends BLACKLIST.
     */
    private fun verifyBlockList(orderInfo: OrderDetailsDto) {
        var tipsDialog: Dialog? = null
        if (orderInfo.favorType == FavorTypeEnum.BLACKLIST.value()) {
            tipsDialog = RxCommandTextDialog(context,
                    context.resources.getString(R.string.confim_relieve),
                    context.resources.getString(R.string.dialog_cancel),
                    String.format(
                            context.resources.getString(R.string.blocklist_tips1),
                            "<font color = '#4AA3FF'>${orderInfo.courierName}</font>"
                    ),
                    object : RxCommandTextDialog.DialogListener {

                        override fun dismiss() {
                            tipsDialog?.cancel()
                        }

                        override fun ok() {
                            tipsDialog?.let {
                                it.cancel()
                                requestTrust(orderInfo, FavorTypeEnum.NORMAL.value()!!)
                            }
                        }

                    })
        } else {
            tipsDialog = RxCommandTextDialog(context,
                    context.resources.getString(R.string.confim_blocklist),
                    context.resources.getString(R.string.again_blocklist),
                    String.format(
                            context.resources.getString(R.string.blocklist_tips),
                            "<font color = '#4AA3FF'>${orderInfo.courierName}</font>"
                    ),
                    object : RxCommandTextDialog.DialogListener {
                        override fun dismiss() {
                            tipsDialog?.cancel()
                        }

                        override fun ok() {
                            tipsDialog?.let {
                                it.cancel()
                                requestTrust(orderInfo, FavorTypeEnum.BLACKLIST.value()!!)
                            }
                        }
                    })
        }
        tipsDialog.show()
    }

    override fun finishPayment(orderInfo: OrderDetailsDto) {
        // Reads the switch that getPayConfig stores. It falls back to false when getPayConfig has
        // never succeeded, and then online payment is reported as disabled.
        val isPayOnlineSwitch: Boolean = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_PAY_ONLINE_SWITCH, false)!!
        if (isPayOnlineSwitch) {
            navigationPayWeb(orderInfo)
        } else {
            view.showErrorToast(getString(R.string.online_payment_disabled))
        }
    }

    /**
     * Does nothing unless the order's paymentType is ONLINE_PAYMENT.
     */
    override fun navigationPayWeb(orderInfo: OrderDetailsDto) {
        if (orderInfo.paymentType == PaymentType.ONLINE_PAYMENT.type) {
            val userId = GlobalPreference.get(
                    GlobalPreference.KEY.GLOBAL_COURIER_USER_ID,
                    0L
            )!!
            // The key has the user id appended, so the acknowledgment is stored per user. For user
            // id 42 the key is the SAVE_SORED_CONNFIDENNTIAL value followed by "42".
            val isSaved = GlobalPreference.get(GlobalPreference.KEY.SAVE_SORED_CONNFIDENNTIAL + userId, false)!!
            if (!isSaved) {
                val dialog = StoredConfidentialFragment.newInstance()
                // The dialog cannot be dismissed by back press or outside touch. onCancel is
                // empty, so cancelling only leaves the user on this screen without opening the
                // payment page.
                dialog.setCancelable(false)
                dialog.setDialogListener(object : StoredConfidentialFragment.OnDialogListener {
                    override fun onOk(dialog: CommonDialogFragment) {
                        dialog.dismiss()
                        jumpPayWeb(orderInfo)
                    }

                    override fun onCancel(dialog: CommonDialogFragment) {
                    }

                })
                dialog.show(RxFragmentManagerTool.getFragmentManager(), "StoredConfidentialFragment")
            } else {
                jumpPayWeb(orderInfo)
            }
        }
    }

    /**
     * Builds the payment page URL from the order number, a fixed paymentType of 110, the platform,
     * the stored courier token and the city id. Values are joined as they are, without encoding.
     * For order "A1" in city 83 the URL ends with
     * "?orderNumber=A1&paymentType=110&fromapp=android&token=<stored token>&cityId=83".
     */
    private fun jumpPayWeb(orderInfo: OrderDetailsDto) {
        val bundle = Bundle()
        val url = BaseUrlConfig.URL_H5_PAY + "?orderNumber=" + orderInfo.orderNumber +
                "&paymentType=110&fromapp=android&token=" +
                GlobalPreference.get(
                        GlobalPreference.KEY.GLOBAL_COURIER_TOKEN, ""
                )!! + "&cityId=" +
                orderInfo.cityId
        bundle.putString("url", url)
        RouteManager.showWebFragment(context, bundle)

    }

    override fun sendReceiptRequest(orderNumber: String) {
        // The catch only covers exceptions thrown while the request is being issued. Code inside
        // the callbacks runs later and is not covered.
        try {

            orderService.sendReceiptRequest(orderNumber,
                    object : ResultCallBack<String>() {
                        override fun onSuccess(response: String) {
                            view.showToast(context.getString(R.string.send_email_success))
                        }

                        // Called when no email is bound. The confirm dialog's button opens the
                        // email binding screen.
                        override fun onUnBindEmail(message: String) {
                            super.onUnBindEmail(message)
                            view.showConfirmDialog(
                                    message,
                                    "",
                                    context.getString(R.string.go_engineering_bind),
                                    DialogInterface.OnClickListener { di, i ->
                                        val bundle = Bundle()
                                        // Opens the binding screen with email status 0 and an
                                        // empty email.
                                        bundle.putInt(KeyConstants.IntentKey.KEY_EMAIL_STATUS, 0)
                                        bundle.putString(KeyConstants.IntentKey.KEY_EMAIL, "")
                                        RouteManager.showElectronicFragment(context, bundle)
                                    })

                        }
                    })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getPayConfig() {
        // Uses the stored order city id, or 83 when none is stored.
        val cityId = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83)!!
        orderService.getPayConfig(cityId,
                object : ResultCallBack<String>() {
                    override fun onSuccess(response: String) {
                        // Only the exact string "true" turns online payment on. Any other response
                        // stores false.
                        if (response == "true") {
                            GlobalPreference.set(GlobalPreference.KEY.GLOBAL_PAY_ONLINE_SWITCH, true)
                        } else {
                            GlobalPreference.set(GlobalPreference.KEY.GLOBAL_PAY_ONLINE_SWITCH, false)
                        }
                    }
                })
    }

    override fun startCountDown(orderCountDown: AppCompatTextView, dto: OrderDetailsDto) {
        // Only immediate orders get a countdown. For other types this call does nothing and leaves
        // any running timer alone.
        if (dto.appointType == OrderAppointTypeEnum.ORDER_IMMEDIATE.type) {
            countDownTimer?.cancel()
            //创建CountDownTimer对象
            val millisInFuture = dto.overTime.toLong() * 1000
            countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
                //运行中不断回调
                @SuppressLint("DefaultLocale")
                override fun onTick(millisUntilFinished: Long) {
                    if (isEnabled) {
                        // Example: millisUntilFinished 65400 gives second 65 and minute 1. 65 % 60
                        // is "5", padded to "05", so the text shows "1:05". Minutes are not padded
                        // and do not roll over into hours, so 75 minutes shows as "75:00".
                        val second = millisUntilFinished / 1000
                        val minute = second / 60
                        var otherSecond = "${second % 60}"
                        otherSecond = if (otherSecond.length < 2) "0$otherSecond" else otherSecond
                        orderCountDown.text = "$minute:$otherSecond"
                    }
                }

                //倒计时结束时调用
                override fun onFinish() {
                    // When the countdown ends, the order is reloaded. syncOrderInfo cancels this
                    // timer first.
                    if (isEnabled) {
                        //刷新
                        syncOrderInfo(dto.orderNumber)
                    }
                }
            }
            //开始倒计时
            countDownTimer?.start()
        }
    }

    /**
     * Gets the rider's position for the order and passes it to the view, where it can later feed
     * operatorMap.
     */
    override fun getFlashLocation(orderNumber: String, orderId: Long) {
        try {
            orderService.trajectory(orderNumber, orderId,
                    object : ResultCallBack<TrajectoryDto>() {
                        override fun onSuccess(response: TrajectoryDto) {
                            view.updateTrajectory(response)
                        }

                    })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun requestHeadPic(flashRiderIcon: AppCompatImageView, courierPhoto: String) {
        // The cache is keyed by the photo string itself, and the value is the path returned by the
        // download. An empty value means the photo is not cached yet.
        val headPics = GlobalPreference.get(courierPhoto, "")!!
        if (!TextUtils.isEmpty(headPics)) {
            ImageLoadManager.newInstance().showImageViewToCircle(
                    headPics, flashRiderIcon, context.resources.getDrawable(R.mipmap.ico_flashrider_avatar)
            )
        } else {
            // The photo string is passed as both arguments. On success the path is cached before
            // it is shown, so later calls skip the download.
            orderService.downCourierImg(context, courierPhoto, courierPhoto,
                    object : IDownSuccess {
                        override fun downSuccess(bitmap: String) {
                            GlobalPreference.set(courierPhoto, bitmap)
                            ImageLoadManager.newInstance().showImageViewToCircle(
                                    bitmap, flashRiderIcon, context.resources.getDrawable(R.mipmap.ico_flashrider_avatar)
                            )
                        }
                    })
        }
    }

    override fun operatorMap(vo: OrderDetailsDto, googleMap: GoogleMap, dto: TrajectoryDto?) {
        BuilderMapManager.newInstance().builderMapView()
        // The !! throws if the helper returns no overlay.
        val overlay = GoogleMapHelper(googleMap, context).getOverLay()!!
        // Clears the old markers so that calling this again after a refresh does not stack
        // duplicates.
        overlay.clearAllMarker()
        //收到地址点
        val toCompartDtoList = vo.tasks
        if (toCompartDtoList != null && toCompartDtoList.isNotEmpty()) {
            for (i in 0 until toCompartDtoList.size) {
                val compartDto = toCompartDtoList[i]
                val agencyInfo = FrLocation()
                agencyInfo.mLongitude = compartDto.toLongitude!!.toDouble()
                agencyInfo.mLatitude = compartDto.toLatitude!!.toDouble()
                agencyInfo.addr = compartDto.toAddress
                // Index plus 65 gives capital letters: task 0 becomes 'A' and task 2 becomes 'C'.
                // With a single task the marker is labelled "To" instead.
                val name = (i + 65).toChar()
                if (toCompartDtoList.size == 1) {
                    overlay.addMarker(context, agencyInfo, "To", R.mipmap.map_to, true)
                } else {
                    overlay.addMarker(
                            context,
                            agencyInfo,
                            name.toString(),
                            R.mipmap.map_to,
                            true
                    )
                }
            }
        }

        //收取地址点
        val fromLocation = FrLocation()

        // The pickup point comes from the first task. This needs tasks to be non-null and
        // non-empty, with pickup coordinates and an address; otherwise these lines throw.
        fromLocation.mLatitude = toCompartDtoList?.get(0)?.fromLatitude!!.toDouble()
        fromLocation.mLongitude = toCompartDtoList?.get(0)?.fromLongitude!!.toDouble()
        fromLocation.addr = toCompartDtoList?.get(0)?.fromAddress!!
        overlay.addMarker(
                context, fromLocation, "Fr", R.mipmap.map_from, true
        )
        //骑手位置
        if (dto != null && dto.lat != 0.0) {
            val riderLocation = FrLocation()
            riderLocation.mLatitude = dto.lat
            riderLocation.mLongitude = dto.lng
            overlay.addMarker(
                    riderLocation, getString(R.string.order_from_dis) + " " + dto.distance, R.mipmap.map_flash_icon
            )
        }
        //动画移动地图
        if (vo.status >= OrderStatusEnum.PICKUP.value() && dto != null) {
            if (vo.status >= OrderStatusEnum.PICKUP.value() && dto.lat != 0.0 && dto.lng != 0.0) {
                googleMap.animateCamera(
                        CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
                                .target(LatLng(dto.lat, dto.lng)).zoom(10f)
                                .build()))
            }
        } else {
            googleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
                            .target(
                                    LatLng(
                                            fromLocation.mLatitude,
                                            fromLocation.mLongitude
                                    )
                            ).zoom(10f)
                            .build()), null)
        }
    }

    /**
     * Adds a new map fragment into the container with id layoutMaps. The view is told once the map
     * is ready.
     */
    override fun initMap(layoutMaps: Int, orderStatusToolbarLayout: AppBarLayout) {
        try {
            val googleMapFragment = GoogleMapFragment.newInstance()
            RxFragmentManagerTool.addFragment(
                    RxFragmentManagerTool.getFragmentManager(), googleMapFragment, layoutMaps, false, false
            )
            googleMapFragment.setOnMapReady(object : GoogleMapFragment.OnMapReady {
                override fun finish(googleMap: GoogleMap) {
                    view.loadMapFinish(googleMap)
                    if (googleMapFragment.mMapView != null) {
                        val updateListener = object : View.OnTouchListener {
                            override fun onTouch(v: View, event: MotionEvent): Boolean {
                                // Stops the AppBarLayout from taking over touch events, so
                                // dragging the map does not scroll the toolbar. Returning false
                                // lets the map still handle the event.
                                orderStatusToolbarLayout.requestDisallowInterceptTouchEvent(true)
                                return false
                            }

                        }
                        // The listener is set on the first child of mMapView, and only when
                        // mMapView exists at ready time.
                        googleMapFragment.mMapView!!.getChildAt(0).setOnTouchListener(updateListener)
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 刷新订单信息
     */
    override fun syncOrderInfo(orderNumber: String) {
        // Cancels the running countdown before reloading. A finished timer that calls this
        // therefore does not tick again.
        countDownTimer?.cancel()
        orderService.orderDetail(orderNumber, object : ResultCallBack<OrderDetailsDto>() {
            override fun onSuccess(response: OrderDetailsDto) {
                //更新订单状态
                view.updateOrderUi(response)
            }
        })
    }

    /**
     * 复制订单号
     */
    override fun copyOrderNumber(orderNumber: String) {
        RxClipboardTool.copyText(context, orderNumber)
        view.showSuccessToast(getString(R.string.order_number_copy_finish))
    }

    /**
     * Clearing isEnabled makes any timer callback that still arrives do nothing. Cancelling the
     * timer stops further ticks.
     */
    override fun detachView() {
        super.detachView()
        isEnabled = false
        countDownTimer?.cancel()
    }

    override fun callFlashRider(mobile: String) {
        // Adds a leading "+" to the number, so "123" is dialed as "+123".
        RxDeviceTool.callPhone(context, "+$mobile")
    }

    /**
     * After a 1-second delay, each path in response is emitted on the io scheduler. A path with no
     * cached entry is downloaded and cached first. Every path, cached or downloaded, leads to one
     * updatePicupImg call on the main thread. The error consumer is empty, so stream errors are
     * dropped.
     */
    override fun downLoadingImage(response: Array<String>) {
        subscribe = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe {
                    Observable.create(ObservableOnSubscribe<String> {
                        for (s in response) {
                            it.onNext(s)
                        }
                        it.onComplete()
                    })
                            .subscribeOn(Schedulers.io())
                            .subscribe(Consumer<String> { s ->
                                if (TextUtils.isEmpty(GlobalPreference.get(s, "")!!)) {
                                    orderService.downCourierImg(context, s, s,
                                            object : IDownSuccess {
                                                override fun downSuccess(picPath: String) {
                                                    GlobalPreference.set(s, picPath)
                                                    changeTread2Main(object : ManiThread {
                                                        override fun main() {
                                                            // Callbacks can arrive after the view has gone, so
                                                            // the view is checked before it is used.
                                                            if (view != null)
                                                                view.updatePicupImg()
                                                        }
                                                    })
                                                }

                                            })
                                } else {
                                    changeTread2Main(object : ManiThread {
                                        override fun main() {
                                            if (view != null)
                                                view.updatePicupImg()
                                        }
                                    })
                                }
                            }, {

                            }, Action { })
                }
    }

    override fun upLocation() {
        orderService.upLocation(object : ResultCallBack<String>() {
            override fun onSuccess(response: String) {
                // Only logs the response; the view is not updated.
                Logger.e(response)
            }
        })
    }

    override fun showPriceInfoDialog(orderInfo: OrderDetailsDto) {
        // Copies the order's price fields into the fee object that the price dialog displays.
        val calculatePriceDto = CalculateFeeDto()
        calculatePriceDto.balance = orderInfo.accountBalance
        calculatePriceDto.distance = orderInfo.distance
        calculatePriceDto.weight = orderInfo.weight
        calculatePriceDto.feeInfoList = orderInfo.feeInfoList
        calculatePriceDto.totalAmount = orderInfo.total
        calculatePriceDto.totalFeeAfterSave = orderInfo.totalFeeAfterSave
        // currency must be non-null, or the !! throws before the dialog opens.
        PriceExplainDialog(context, orderInfo.cityId, orderInfo.currency!!, calculatePriceDto, orderInfo.transportation).show()
    }

    override fun queryOrderPriceInfo(orderInfo: OrderDetailsDto) {
    }
}
