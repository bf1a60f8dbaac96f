/*
 * Shows one delivery order and keeps it in step with the server through the injected presenter.
 * initData reads the order number from the arguments, wires the toolbar, buttons and collapsing
 * header, then asks the presenter to sync. The presenter answers through updateOrderUi, which
 * fills the fee, address and goods rows and calls builderOrderStatusUi to choose the panel and
 * buttons for the order's status. The map is drawn by operatorMap from whichever of updateOrderUi,
 * loadMapFinish or updateTrajectory arrives once the order and map fields are both set. Event-bus
 * events, favorCourierSuccess and onResume each trigger a fresh sync.
 */
package com.norvetra.ex.order.mvp.view.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.animation.SlideInLeftAnimation
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.norvetra.ex.order.R
import com.norvetra.ex.order.inject.component.DaggerOrderFragmentComponent
import com.norvetra.ex.order.inject.module.OrderModelModule
import com.norvetra.ex.order.mvp.model.dto.OrderDetailsDto
import com.norvetra.ex.order.mvp.model.dto.TrajectoryDto
import com.norvetra.ex.order.mvp.present.OrderDetailsPresent
import com.norvetra.ex.order.mvp.present.interfaces.IOrderDetailsContract
import com.norvetra.ex.order.mvp.view.adapter.DetailsAddressAdapter
import com.norvetra.ex.order.utils.DateUtils
import com.norvetra.ex.order.utils.OrderAppointTypeEnum
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.TitleBarView
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.order.OrderStatusEnum
import com.norvetra.rider.sdk.base.module.sdk.order.bean.FavorTypeEnum
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.CancelOrderEvent
import com.norvetra.rider.sdk.common.eventbus.evnet.PaymentSuccessEvent
import com.norvetra.rider.sdk.common.eventbus.evnet.PushOrderStatusEvent
import com.norvetra.rider.sdk.common.imageload.ImageLoadManager
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxDeviceTool
import com.norvetra.rider.sdk.utils.RxTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.ui.OrderFunListWidget
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.Date
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter resolves this path to the fragment; the class-level RequiresApi marks it as needing
 * Lollipop or later.
 */
@Route(path = "/order/view/details")
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class OrderDetailsFragment : OrderLocalBaseFragment<IOrderDetailsContract.View, OrderDetailsPresent>(), IOrderDetailsContract.View {

    /**
     * The GRABBED branch of builderOrderStatusUi builds its panel only while this is null.
     */
    var grabStatusView : View? = null
    /**
     * addTitleView creates this bar on its first call and reuses it afterwards, so repeated status
     * updates never stack a second bar.
     */
    var headTitleBarView : TitleBarView? = null

    /**
     * Read from the arguments in initData; the PENDING_PAY branch acts on it once and then resets
     * it, so later syncs of an unpaid order do not open the payment page again.
     */
    var isNavagationPayment : Boolean = false

    //判断AppBarLayout折叠状态的变量
    private var mIsImageHidden: Boolean = false
    //AppBarLayout折叠到该百分比时隐藏信息栏并显示标题
    val PERCENTAGE_TO_SHOW_IMAGE = 80
    //AppBarLayout可滚动的最大距离
    private var mMaxScrollSize: Int = 0

    /**
     * Holds the order last passed to updateOrderUi and is null before the first sync; menu, copy
     * and event handlers do nothing while it is null.
     */
    var orderInfo: OrderDetailsDto? = null
    /**
     * Set by loadMapFinish; until then updateOrderUi and updateTrajectory store their data and
     * skip drawing.
     */
    var googleMap: GoogleMap? = null
    /**
     * Handle to the one-shot timer that starts map setup; onDestroy disposes it, and the timer
     * callback checks it before touching the view.
     */
    var subscribe: Disposable? = null
    /**
     * The latest track from updateTrajectory; it may still be null when operatorMap is called from
     * loadMapFinish or updateOrderUi.
     */
    var trajectoryDto: TrajectoryDto? = null
    /**
     * Set per status by builderOrderStatusUi; the app bar listener shows it only once the header
     * is at least 80 percent collapsed.
     */
    var titleStr: String = ""


    //菜单点击
    var onMenuItemClick = Toolbar.OnMenuItemClickListener { item ->
        when (item.itemId) {
            // Service item: asks the presenter to call customer service for the order's city;
            // ignored until an order has loaded.
            R.id.toolbar_service -> {
                orderInfo?.let {
                    presenter.callCustomer(it.cityId)
                }
            }

            // More item: opens the blacklist dialog for the loaded order.
            R.id.toolbar_more -> {
                orderInfo?.let {
                    presenter.shoBlacklistDialog(it)
                }
            }
        }
        // Returning true marks every menu click as handled, including ids that match neither
        // branch.
        true
    }

    /**
     * The response text is not used; a fresh sync of orderNumber redraws the order, including the
     * favor and blacklist state.
     */
    override fun favorCourierSuccess(response: String) {
        if (null != orderNumber) {
            presenter.syncOrderInfo(orderNumber)
        }
    }


    /**
     * The track is stored first so loadMapFinish or updateOrderUi can draw it later if the map or
     * the order is not ready yet.
     */
    override fun updateTrajectory(response: TrajectoryDto) {
        trajectoryDto = response
        if (googleMap != null && orderInfo != null) {
            presenter.operatorMap(orderInfo!!, googleMap!!, trajectoryDto!!)
        }
    }

    /**
     * Rebuilds the pickup photo strip from photoList, one inflated thumbnail per entry. Each entry
     * is used as a GlobalPreference key whose stored value is the image URL to load. An empty or
     * null list hides the whole pickup section instead, and a finishing fragment only logs.
     */
    override fun updatePicupImg() {
        if (isNotFinishFragment) {
            if (orderInfo!!.photoList != null && orderInfo!!.photoList!!.size > 0) {
                // Clearing the strip first keeps repeated calls from showing each photo twice.
                if (view!!.findViewById<LinearLayout>(R.id.picUpLayout) != null) {
                    view!!.findViewById<LinearLayout>(R.id.picUpLayout).removeAllViews()
                }
                for (index in orderInfo!!.photoList!!.indices) {
                    val inflate = LayoutInflater.from(context).inflate(R.layout.adapter_picup, view!!.findViewById<LinearLayout>(R.id.picUpLayout), false)
                    val picUpImg = inflate.findViewById<AppCompatImageView>(R.id.picUpImg)
                    // An entry with no stored URL still gets a thumbnail and a click handler; only
                    // the image load is skipped.
                    val imageUrl = GlobalPreference.get(orderInfo!!.photoList!![index], "")
                    // The tag keeps the photo's position so the click below can open the viewer at
                    // that same photo.
                    inflate.tag = index
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Logger.e(imageUrl.toString())
                        ImageLoadManager.newInstance().load(picUpImg, imageUrl!!)
                    }
                    if (view!!.findViewById<LinearLayout>(R.id.picUpLayout) != null) {
                        view!!.findViewById<LinearLayout>(R.id.picUpLayout).addView(inflate)
                    }
                    inflate.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            val bundle = Bundle()
                            bundle.putInt(KeyConstants.IntentKey.KEY_ORDER_PIC_LIST_INDEX, inflate.tag as Int)
                            // The whole key list goes to the big-picture screen with the index;
                            // the cast needs photoList to be a java.util.ArrayList at run time, or
                            // it throws ClassCastException.
                            bundle.putStringArrayList(KeyConstants.IntentKey.KEY_ORDER_PIC_LIST, orderInfo!!.photoList as java.util.ArrayList<String>)
                            RouteManager.showBigPicFragment(context, bundle)
                        }
                    })
                }
            } else {
                view!!.findViewById<LinearLayout>(R.id.orderPicUpLayout).visibility = View.GONE
            }
        } else {
            Logger.e("order details finish")
        }

    }

    /**
     * The map reference is kept for later redraws; drawing now needs only the order, since the
     * trajectory may still be null.
     */
    override fun loadMapFinish(googleMap: GoogleMap) {
        this.googleMap = googleMap
        if (orderInfo != null) {
            presenter.operatorMap(orderInfo!!, googleMap, trajectoryDto)
        }
    }

    /**
     * Does nothing if the fragment is finishing. The order is stored before any drawing so menu,
     * copy and event handlers see the new data. The map is redrawn when ready, then every detail
     * row is filled, then the status section is built and map setup is scheduled.
     */
    override fun updateOrderUi(orderInfo: OrderDetailsDto) {
        if (isNotFinishFragment) {
            this.orderInfo = orderInfo
            // Menu visibility depends on the status, so it is refreshed on every update.
            setToolbarMenu(orderInfo)
            if (googleMap != null) {
                presenter.operatorMap(orderInfo, googleMap!!, trajectoryDto)
            }
            // Immediate orders show a fixed label; others format pickupTime, used as epoch
            // milliseconds for Date, with the 12-hour date helper.
            if (orderInfo.appointType == OrderAppointTypeEnum.ORDER_IMMEDIATE.type) {
                view!!.findViewById<OrderFunListWidget>(R.id.orderPicUpTime).setRightText(getString(R.string.immediate_pick_up))
            } else {
                view!!.findViewById<OrderFunListWidget>(R.id.orderPicUpTime).setRightText(DateUtils.format12FullDate(Date(orderInfo.pickupTime)))
            }
            if (orderInfo.upFeeList != null && orderInfo.upFeeList!!.size > 0) {
                // upFeeList fees are summed in cents and shown as money. For example, fees 150 and
                // 250 give 4.00, which is shown after the currency. The descriptions are joined
                // with no separator.
                var price = 0.0
                val services = StringBuilder()
                for (service in orderInfo.upFeeList!!) {
                    services.append(service.desc)
                    price += service.fee
                }
                // The row shows the currency code, a space, and the summed fees formatted by
                // parseMoney.
                view!!.findViewById<OrderFunListWidget>(R.id.orderAdditionalServices).setRightText(orderInfo.currency + " " + RxTool.parseMoney(price))
                val serviceList = view!!.findViewById<AppCompatTextView>(R.id.serviceList)
                serviceList.text = services.toString()
            } else {
                val serviceList = view!!.findViewById<AppCompatTextView>(R.id.serviceList)
                serviceList.text = getString(R.string.order_up_not)
                // With no extra services the price is the plain text 0, not a parseMoney result.
                view!!.findViewById<OrderFunListWidget>(R.id.orderAdditionalServices).setRightText(orderInfo.currency + " " + "0")
            }

            if (!TextUtils.isEmpty(orderInfo.remark)) {
                view!!.findViewById<OrderFunListWidget>(R.id.orderAddNote).setRightText(orderInfo.remark!!)
            } else {
                view!!.findViewById<OrderFunListWidget>(R.id.orderAddNote).setRightText(getString(R.string.order_up_not))
            }
            // Distance is shown as given with a km suffix, for example 12.5 gives 12.5km.
            view!!.findViewById<OrderFunListWidget>(R.id.orderMileage).setRightText("${orderInfo.distance}km")
            // Shows goods and weight as goods/weight followed by the localized kg unit, for
            // example Docs/3 plus that unit.
            view!!.findViewById<OrderFunListWidget>(R.id.orderGood).setRightText("${orderInfo.goods}/${orderInfo.weight}${getString(R.string.kg_cn)}")
            view!!.findViewById<OrderFunListWidget>(R.id.orderTransportation).setRightText(getTranslation(orderInfo.transportation))
            view!!.findViewById<OrderFunListWidget>(R.id.orderAddTips).setRightText(orderInfo.currency + " " + RxTool.parseMoney(orderInfo.additionFee))
            // Needs at least one task in tasks, because the sender row reads the first one.
            initAddressRecycle(orderInfo)
            // The headline price is totalFeeAfterSave, not the sum of the rows above.
            view!!.findViewById<AppCompatTextView>(R.id.orderPrice).text = orderInfo.currency + " " + RxTool.parseMoney(orderInfo.totalFeeAfterSave)
            view!!.findViewById<AppCompatTextView>(R.id.orderNumberTv).text = orderInfo.orderNumber
            view!!.findViewById<OrderFunListWidget>(R.id.orderPayStyle).setRightText("" + orderInfo.paymentTypeName)
            view!!.findViewById<AppCompatTextView>(R.id.orderPriceQueryDetails).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    presenter.showPriceInfoDialog(orderInfo)
                }
            })
            // An exception thrown while building the status section or scheduling the map is
            // printed and swallowed, so the rows filled above stay on screen.
            try {
                builderOrderStatusUi(orderInfo)
                // The timer fires once after 1000 microseconds and delivers on the main thread;
                // map setup is skipped if onDestroy has already disposed the handle. Each update
                // stores a new handle here.
                subscribe = Observable.timer(1000L, TimeUnit.MICROSECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long> {
                    override fun accept(t: Long?) {
                        if (subscribe != null && !subscribe!!.isDisposed) {
                            presenter.initMap(R.id.layoutMaps, view!!.findViewById<AppBarLayout>(R.id.orderStatusAppBarLayout))
                        }
                    }
                })
            } catch (e : Exception) {
                e.printStackTrace()
            }

        }
    }



    /**
     * Both icons are looked up as optional views; each is shown only when favorType equals the
     * BLACKLIST value and is hidden otherwise.
     */
    private fun updateFlashRiderForBlock(orderInfo: OrderDetailsDto) {
        val checkedBlockListIcon = view!!.findViewById<AppCompatImageView>(R.id.checkedBlockListIcon)
        if (checkedBlockListIcon != null) {
            if (orderInfo.favorType == FavorTypeEnum.BLACKLIST.value()) {
                checkedBlockListIcon.visibility = View.VISIBLE
            } else {
                checkedBlockListIcon.visibility = View.GONE
            }
        }
        val completeBlockListIcon = view!!.findViewById<AppCompatImageView>(R.id.completeBlockListIcon)
        if (completeBlockListIcon != null) {
            if (orderInfo.favorType == FavorTypeEnum.BLACKLIST.value()) {
                completeBlockListIcon.visibility = View.VISIBLE
            } else {
                completeBlockListIcon.visibility = View.GONE
            }
        }
    }

    /**
     * 订单状态
     */
    private fun builderOrderStatusUi(orderInfo: OrderDetailsDto) {
        // Unpaid: the wait-pay panel, sync button and cancel button show, pickup photos are
        // hidden, and the complete-pay button hands the order to finishPayment.
        if (orderInfo.status == OrderStatusEnum.PENDING_PAY.value()) {//待支付
            updateOrderStatusLayout(OrderStatusEnum.PENDING_PAY.value(), orderInfo)
            view!!.findViewById<FloatingActionButton>(R.id.orderSyncIcon).visibility = View.VISIBLE
            titleStr = getString(R.string.title_detail_tip6)
            view!!.findViewById<LinearLayout>(R.id.orderPicUpLayout).visibility = View.GONE
            view!!.findViewById<AppCompatButton>(R.id.cancelOrderBtn).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.orderCompletePay).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    presenter.finishPayment(orderInfo)
                }

            })
            // The countdown is drawn into the wait-pay panel's text view, which differs from the
            // one used for pending grab.
            presenter.startCountDown(view!!.findViewById<AppCompatTextView>(R.id.waitingPayCountDown), orderInfo)
            presenter.getPayConfig()
            // Clearing the flag before navigating means only the first unpaid sync after opening
            // opens the payment page.
            if (isNavagationPayment) {
                isNavagationPayment = false
                presenter.navigationPayWeb(orderInfo)
            }
        } else if (orderInfo.status == OrderStatusEnum.PENDING_GRAB.value()) { // 待抢单
            // Waiting for a courier; overlength scheduled orders also show scheduleInfo and use
            // scheduleTitle in the wait panel.
            updateOrderStatusLayout(OrderStatusEnum.PENDING_GRAB.value(), orderInfo)
            if (orderInfo.appointType == OrderAppointTypeEnum.ORDER_OVERLENGTH_SCHEDULED.type) {
                // An empty scheduleInfo keeps the old text, but the view is still made visible.
                if (!TextUtils.isEmpty(orderInfo.scheduleInfo)) {
                    view!!.findViewById<AppCompatTextView>(R.id.scheduleInfo).text = orderInfo.scheduleInfo
                }
                view!!.findViewById<AppCompatTextView>(R.id.scheduleInfo).visibility = View.VISIBLE
            } else {
                view!!.findViewById<AppCompatTextView>(R.id.scheduleInfo).visibility = View.GONE
            }

            view!!.findViewById<FloatingActionButton>(R.id.orderSyncIcon).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.orderPicUpLayout).visibility = View.GONE
            view!!.findViewById<AppCompatButton>(R.id.cancelOrderBtn).visibility = View.VISIBLE
            // A null scheduleTitle leaves titleStr at whatever an earlier update set.
            orderInfo.scheduleTitle?.let {
                titleStr = it
            }
            presenter.startCountDown(view!!.findViewById<AppCompatTextView>(R.id.orderCountDown), orderInfo)
        } else if (orderInfo.status == OrderStatusEnum.GRABBED.value()) {//已接单
            // The accepted-order panel is built only while grabStatusView is null; otherwise this
            // status changes nothing in this method except the toolbar title.
            if (grabStatusView == null) {
                updateOrderStatusLayout(OrderStatusEnum.GRABBED.value(), orderInfo)
                view!!.findViewById<AppCompatImageView>(R.id.flashRiderMobile).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Call button: courierMobile is asserted non-null when tapped, so a
                        // missing number throws at that point.
                        presenter.callFlashRider(orderInfo.courierMobile!!)
                    }

                })
                updateFlashRiderForBlock(orderInfo)
                if (!TextUtils.isEmpty(orderInfo.scheduleInfo)) {
                    // A non-empty scheduleInfo replaces the status text; the title line is
                    // replaced the same way below.
                    view!!.findViewById<AppCompatTextView>(R.id.orderStatusStr).text = orderInfo.scheduleInfo
                }
                if (view!!.findViewById<AppCompatTextView>(R.id.flashRiderName) != null && !TextUtils.isEmpty(orderInfo.scheduleTitle)) {
                    view!!.findViewById<AppCompatTextView>(R.id.flashRiderName).text = orderInfo.scheduleTitle
                }
                titleStr = getString(R.string.title_detail_tip2)
                view!!.findViewById<AppCompatTextView>(R.id.scheduleInfo).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.orderPicUpLayout).visibility = View.GONE
                view!!.findViewById<AppCompatButton>(R.id.cancelOrderBtn).visibility = View.VISIBLE
                // The courier's location is asked for with both the order number and the order id.
                presenter.getFlashLocation(orderInfo.orderNumber, orderInfo.orderId)
                if (view!!.findViewById<AppCompatImageView>(R.id.flashRiderIcon) != null && orderInfo.courierPhoto != null) {
                    presenter.requestHeadPic(view!!.findViewById<AppCompatImageView>(R.id.flashRiderIcon), orderInfo.courierPhoto!!)
                }
            }

        } else if (orderInfo.status == OrderStatusEnum.PICKUP.value() || orderInfo.status == OrderStatusEnum.PART_FINISHED.value()) {
            // PICKUP and PART_FINISHED share the PICKUP panel; the status text is set to the
            // pickup label first, then replaced by scheduleInfo when present.
            updateOrderStatusLayout(OrderStatusEnum.PICKUP.value(), orderInfo)
            view!!.findViewById<AppCompatTextView>(R.id.orderStatusStr).text = getString(R.string.order_pic_up)
            view!!.findViewById<AppCompatImageView>(R.id.flashRiderMobile).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    presenter.callFlashRider(orderInfo.courierMobile!!)
                }

            })
            if (!TextUtils.isEmpty(orderInfo.scheduleInfo)) {
                view!!.findViewById<AppCompatTextView>(R.id.orderStatusStr).text = orderInfo.scheduleInfo
            }

            if (view!!.findViewById<AppCompatTextView>(R.id.flashRiderName) != null && !TextUtils.isEmpty(orderInfo.scheduleTitle)) {
                view!!.findViewById<AppCompatTextView>(R.id.flashRiderName).text = orderInfo.scheduleTitle
            }
            updateFlashRiderForBlock(orderInfo)
            view!!.findViewById<FloatingActionButton>(R.id.orderSyncIcon).visibility = View.VISIBLE
            view!!.findViewById<AppCompatTextView>(R.id.scheduleInfo).visibility = View.GONE
            titleStr = getString(R.string.title_detail_tip3)
            view!!.findViewById<LinearLayout>(R.id.orderPicUpLayout).visibility = View.GONE
            // This is the only active branch that hides the cancel button, so an order in pickup
            // or delivery cannot be cancelled from here.
            view!!.findViewById<AppCompatButton>(R.id.cancelOrderBtn).visibility = View.GONE
            presenter.getFlashLocation(orderInfo.orderNumber, orderInfo.orderId)

            if (view!!.findViewById<AppCompatImageView>(R.id.flashRiderIcon) != null && orderInfo.courierPhoto != null) {
                presenter.requestHeadPic(view!!.findViewById<AppCompatImageView>(R.id.flashRiderIcon), orderInfo.courierPhoto!!)
            }

        } else if (orderInfo.status == OrderStatusEnum.FINISHED.value()) {//已完成
            // Finished: the header collapses, the title bar is added to the status layout, the
            // pickup photos are fetched, and the cancel button becomes a reorder button.
            updateOrderStatusLayout(OrderStatusEnum.FINISHED.value(), orderInfo)
            titleStr = getString(R.string.title_detail_tip5)
            addTitleView(view!!.findViewById<LinearLayout>(R.id.orderStatusLayout), titleStr)
            // The courier's mobile is shown first and then replaced by scheduleTitle when that is
            // non-empty.
            view!!.findViewById<AppCompatTextView>(R.id.completeName).text = orderInfo.courierMobile.toString()
            if (!TextUtils.isEmpty(orderInfo.scheduleInfo)) {
                view!!.findViewById<AppCompatTextView>(R.id.completeStatusStr).text = orderInfo.scheduleInfo
            }

            if (!TextUtils.isEmpty(orderInfo.scheduleTitle)) {
                view!!.findViewById<AppCompatTextView>(R.id.completeName).text = orderInfo.scheduleTitle
            }

            updateFlashRiderForBlock(orderInfo)
            view!!.findViewById<LinearLayout>(R.id.orderPicUpLayout).visibility = View.VISIBLE
            view!!.findViewById<AppCompatButton>(R.id.cancelOrderBtn).visibility = View.VISIBLE
            view!!.findViewById<AppCompatButton>(R.id.cancelOrderBtn).text = getString(R.string.order_re_another)
            // A height of 0 collapses the large map header for final states; ABORTED and CLOSED do
            // the same.
            view!!.findViewById<CollapsingToolbarLayout>(R.id.orderStatusToolbarLayout).layoutParams.height = 0
            view!!.findViewById<CollapsingToolbarLayout>(R.id.orderStatusToolbarLayout).isEnabled = false
            view!!.findViewById<FloatingActionButton>(R.id.orderSyncIcon).visibility = View.GONE
            view!!.findViewById<AppCompatTextView>(R.id.scheduleInfo).visibility = View.GONE

            if (view!!.findViewById<AppCompatImageView>(R.id.flashRiderIcon) != null && orderInfo.courierPhoto != null) {
                presenter.requestHeadPic(view!!.findViewById<AppCompatImageView>(R.id.completeIcon), orderInfo.courierPhoto!!)
            }

            if (orderInfo.photoList != null) {
                // Passes all photo keys to the presenter at once as an array.
                presenter.downLoadingImage(orderInfo.photoList!!.toTypedArray())
            }

            // The trust check box is offered only for couriers that are not blacklisted.
            if (orderInfo.favorType != FavorTypeEnum.BLACKLIST.value()) {
                view!!.findViewById<AppCompatCheckBox>(R.id.orderTrustCb).visibility = View.VISIBLE
            } else {
                view!!.findViewById<AppCompatCheckBox>(R.id.orderTrustCb).visibility = View.GONE
            }

            // Checked only when favorType equals the FAVOR value, so any other non-blacklist type
            // starts unchecked.
            view!!.findViewById<AppCompatCheckBox>(R.id.orderTrustCb).isChecked = orderInfo.favorType ==  FavorTypeEnum.FAVOR.value()

            view!!.findViewById<AppCompatCheckBox>(R.id.orderTrustCb).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The click has already toggled the box, so this flips it back; the box keeps
                    // its old state when trustCheck receives the order.
                    view!!.findViewById<AppCompatCheckBox>(R.id.orderTrustCb).isChecked = !view!!.findViewById<AppCompatCheckBox>(R.id.orderTrustCb).isChecked
                    presenter.trustCheck(orderInfo)
                }

            })
        } else if (orderInfo.status == OrderStatusEnum.ABORTED.value()) {//已取消
            // Cancelled: shows cancelReason in the cancel panel and offers reorder in place of
            // cancel.
            updateOrderStatusLayout(OrderStatusEnum.ABORTED.value(), orderInfo)
            titleStr = getString(R.string.title_detail_tip4)
            addTitleView(view!!.findViewById<LinearLayout>(R.id.orderStatusLayout), titleStr)
            view!!.findViewById<FloatingActionButton>(R.id.orderSyncIcon).visibility = View.GONE
            view!!.findViewById<AppCompatTextView>(R.id.scheduleInfo).visibility = View.GONE
            view!!.findViewById<AppCompatTextView>(R.id.orderCancelReason).text = orderInfo.cancelReason
            view!!.findViewById<LinearLayout>(R.id.orderPicUpLayout).visibility = View.VISIBLE
            view!!.findViewById<AppCompatButton>(R.id.cancelOrderBtn).visibility = View.VISIBLE
            view!!.findViewById<AppCompatButton>(R.id.cancelOrderBtn).text = getString(R.string.order_re_another)
            view!!.findViewById<CollapsingToolbarLayout>(R.id.orderStatusToolbarLayout).layoutParams.height = 0
            view!!.findViewById<CollapsingToolbarLayout>(R.id.orderStatusToolbarLayout).isEnabled = false
        } else if (orderInfo.status == OrderStatusEnum.CLOSED.value()) {//系统关闭
            // Closed by the system: shows cancelReason in the close panel; apart from the panel
            // and reason it matches the ABORTED branch.
            updateOrderStatusLayout(OrderStatusEnum.CLOSED.value(), orderInfo)
            titleStr = getString(R.string.title_detail_tip7)
            addTitleView(view!!.findViewById<LinearLayout>(R.id.orderStatusLayout), titleStr)
            view!!.findViewById<AppCompatTextView>(R.id.orderCloseReason).text = orderInfo.cancelReason
            view!!.findViewById<LinearLayout>(R.id.orderPicUpLayout).visibility = View.VISIBLE
            view!!.findViewById<AppCompatButton>(R.id.cancelOrderBtn).visibility = View.VISIBLE
            view!!.findViewById<AppCompatButton>(R.id.cancelOrderBtn).text = getString(R.string.order_re_another)
            view!!.findViewById<CollapsingToolbarLayout>(R.id.orderStatusToolbarLayout).layoutParams.height = 0
            view!!.findViewById<FloatingActionButton>(R.id.orderSyncIcon).visibility = View.GONE
            view!!.findViewById<AppCompatTextView>(R.id.scheduleInfo).visibility = View.GONE
            view!!.findViewById<CollapsingToolbarLayout>(R.id.orderStatusToolbarLayout).isEnabled = false
        }

        // Runs after every branch, so a status that matches none keeps the title from the last
        // update.
        view!!.findViewById<Toolbar>(R.id.orderStatusToolbar).title = titleStr

    }

    /**
     * Shows exactly one of the six status panels and hides the other five; the receipt link shows
     * only for FINISHED. A status matching no branch leaves every panel as it was.
     */
    private fun updateOrderStatusLayout(status: Int, orderInfo: OrderDetailsDto) {
        if (status == OrderStatusEnum.PENDING_PAY.value()) {//待支付
            view!!.findViewById<AppCompatTextView>(R.id.sendReceiptTv).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusWaitPayLayout).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusWaitGrabLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusGrabLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCompleteLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCancelLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCloseLayout).visibility = View.GONE
        } else if (status == OrderStatusEnum.PENDING_GRAB.value()) { // 待抢单
            view!!.findViewById<AppCompatTextView>(R.id.sendReceiptTv).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusWaitPayLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusWaitGrabLayout).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusGrabLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCompleteLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCancelLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCloseLayout).visibility = View.GONE
            if (orderInfo.appointType == OrderAppointTypeEnum.ORDER_OVERLENGTH_SCHEDULED.type) {
                // Overlength scheduled orders show their scheduleTitle, which may be null and
                // leave the text empty.
                view!!.findViewById<AppCompatTextView>(R.id.orderStatusWaitingGrab).text = orderInfo.scheduleTitle

            } else {
                view!!.findViewById<AppCompatTextView>(R.id.orderStatusWaitingGrab).text = getString(R.string.order_query_flash_rider)
            }
        } else if (status == OrderStatusEnum.GRABBED.value() || status == OrderStatusEnum.PICKUP.value() || status == OrderStatusEnum.PART_FINISHED.value()) {//已接单 已取件，配送中
            // GRABBED, PICKUP and PART_FINISHED all use the same accepted panel.
            view!!.findViewById<AppCompatTextView>(R.id.sendReceiptTv).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusWaitPayLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusWaitGrabLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusGrabLayout).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCompleteLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCancelLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCloseLayout).visibility = View.GONE
        } else if (status == OrderStatusEnum.FINISHED.value()) {//已完成
            view!!.findViewById<AppCompatTextView>(R.id.sendReceiptTv).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusWaitPayLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusWaitGrabLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusGrabLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCompleteLayout).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCancelLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCloseLayout).visibility = View.GONE
        } else if (status == OrderStatusEnum.ABORTED.value()) {//已取消
            view!!.findViewById<AppCompatTextView>(R.id.sendReceiptTv).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusWaitPayLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusWaitGrabLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusGrabLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCompleteLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCancelLayout).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCloseLayout).visibility = View.GONE
        } else if (status == OrderStatusEnum.CLOSED.value()) {//系统关闭
            view!!.findViewById<AppCompatTextView>(R.id.sendReceiptTv).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusWaitPayLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusWaitGrabLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusGrabLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCompleteLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCancelLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.orderStatusCloseLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Adds the title bar to the status layout on its first call only; later calls just update its
     * colour, title and right icon.
     */
    private fun addTitleView(statusLayout: LinearLayout, titleStr: String) {
        if (headTitleBarView == null) {
            headTitleBarView = TitleBarView(activity!!)
            statusLayout.addView(headTitleBarView)
            setMainTitleBarHeight(headTitleBarView)
        }
        // setTitleBarBg returns a colour resource id that is resolved here on every call.
        headTitleBarView!!.setBackgroundColor(resources.getColor(setTitleBarBg()))
        headTitleBarView!!.setMainTitle(titleStr)
        headTitleBarView!!.setMainRight2Left(R.mipmap.more_iconn, object : View.OnClickListener {
            override fun onClick(v: View?) {
                orderInfo?.let {
                    // The right icon opens the same blacklist dialog as the toolbar's more item,
                    // using the order stored at click time.
                    orderInfo?.let { presenter.shoBlacklistDialog(it) }
                }
            }
        })
    }

    /**
     * The first task supplies the sender row; the full task list, first task included, feeds the
     * recycler below. An empty or null list throws here.
     */
    private fun initAddressRecycle(orderInfo: OrderDetailsDto) {
        val bean = orderInfo.tasks!![0]
        view!!.findViewById<AppCompatTextView>(R.id.orderDetailsFromAddress).text = bean.fromAddress
        view!!.findViewById<AppCompatTextView>(R.id.orderDetailsFromNameAndMobile).text = bean.fromName + " " + bean.fromMobile
        // The icon is blue for any status from PICKUP to PART_FINISHED inclusive, and white for
        // all others.
        if (orderInfo.status >= OrderStatusEnum.PICKUP.value() && orderInfo.status <= OrderStatusEnum.PART_FINISHED.value()) {
            view!!.findViewById<AppCompatImageView>(R.id.orderItemIcon).setImageResource(R.drawable.img_circle_blue)
        } else {
            view!!.findViewById<AppCompatImageView>(R.id.orderItemIcon).setImageResource(R.drawable.img_circle_white)
        }
        view!!.findViewById<RecyclerView>(R.id.detailsAddressRecycleView).layoutManager = LinearLayoutManager(context)
        val mAdapter = DetailsAddressAdapter(orderInfo.tasks!!)
        val callback = ItemDragAndSwipeCallback(mAdapter)
        mAdapter.openLoadAnimation(SlideInLeftAnimation())
        callback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)// 允许左右滑动
        view!!.findViewById<RecyclerView>(R.id.detailsAddressRecycleView).adapter = mAdapter
    }

    /**
     * The fragment tag is the class's simple name.
     */
    override fun getFragmentTag(): String = OrderDetailsFragment::class.java.simpleName
    /**
     * Layout inflated by the base fragment.
     */
    override fun getInflateView(): Int = R.layout.fragment_order_details_view
    override fun getTitle(): String = ""
    /**
     * The base title bar stays hidden because this screen uses its own collapsing toolbar.
     */
    override fun isShowTitleBarView(): Boolean = false

    /**
     * Order matters: the order number is read before the click handlers capture it, the menu is
     * inflated before any sync can toggle its items, and the sync request comes last.
     */
    override fun initData() {
        setMainTitleBarHeight(view!!.findViewById<Toolbar>(R.id.orderStatusToolbar))
        // A missing argument gives an empty order number, which onResume treats as nothing to
        // sync.
        orderNumber = arguments!!.getString(KeyConstants.IntentKey.KEY_ORDER_NUMBER, "")
        isNavagationPayment = arguments!!.getBoolean(KeyConstants.IntentKey.KEY_IS_NAVAGATION_PAYMENT_ONLINE, false)
        initOrderUi(orderNumber)
        initToolbar()
        // Swaps the info block and the toolbar title as the header collapses, switching at 80
        // percent of the scroll range.
        view!!.findViewById<AppBarLayout>(R.id.orderStatusAppBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // The scroll range is read on the first offset callback and cached for the
                // fragment's life.
                if (mMaxScrollSize == 0) {
                    mMaxScrollSize = view!!.findViewById<AppBarLayout>(R.id.orderStatusAppBarLayout).totalScrollRange
                }

                if (view!!.findViewById<Toolbar>(R.id.orderStatusToolbar) == null) {
                    return
                }

                // Integer percent of the range scrolled: a range of 600 and an offset of -480 give
                // 48000 / 600 = 80, which hides the info block.
                val percentage = Math.abs(verticalOffset) * 100 / mMaxScrollSize

                // The flag makes each scale animation run once per crossing, not on every offset
                // callback.
                if (percentage >= PERCENTAGE_TO_SHOW_IMAGE) {
                    if (!mIsImageHidden) {
                        mIsImageHidden = true
                        ViewCompat.animate(view!!.findViewById<RelativeLayout>(R.id.layoutInfo)).scaleY(0f).scaleX(0f).start()
                    }
                    if (!TextUtils.isEmpty(titleStr)) {
                        view!!.findViewById<Toolbar>(R.id.orderStatusToolbar).title = titleStr
                        view!!.findViewById<CollapsingToolbarLayout>(R.id.orderStatusToolbarLayout).setCollapsedTitleGravity(Gravity.CENTER)
                    }
                    view!!.findViewById<Toolbar>(R.id.orderStatusToolbar).visibility = View.VISIBLE
                }

                // Below the threshold the title is cleared and the toolbar hidden, so it shows
                // only while the header is collapsed.
                if (percentage < PERCENTAGE_TO_SHOW_IMAGE) {
                    if (mIsImageHidden) {
                        mIsImageHidden = false
                        ViewCompat.animate(view!!.findViewById<RelativeLayout>(R.id.layoutInfo)).scaleY(1f).scaleX(1f).start()
                    }
                    view!!.findViewById<Toolbar>(R.id.orderStatusToolbar).title = ""
                    view!!.findViewById<Toolbar>(R.id.orderStatusToolbar).visibility = View.GONE
                }

            }
        })
        presenter.syncOrderInfo(orderNumber)
        // Sent together with the first sync, before any order data has arrived.
        presenter.upLocation()
    }


    private fun initToolbar() {
        // The listener is set before the menu is inflated; setToolbarMenu later finds these items
        // by id.
        view!!.findViewById<Toolbar>(R.id.orderStatusToolbar).setOnMenuItemClickListener(onMenuItemClick)
        view!!.findViewById<Toolbar>(R.id.orderStatusToolbar).inflateMenu(R.menu.menu_order_detail2)
        view!!.findViewById<Toolbar>(R.id.orderStatusToolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The header takes three quarters of the screen, dividing first: a 1920 pixel screen gives
        // 480 * 3 = 1440.
        view!!.findViewById<CollapsingToolbarLayout>(R.id.orderStatusToolbarLayout).layoutParams.height = (RxDeviceTool.getScreenHeight(context) / 4) * 3
    }

    /**
     * Service stays visible for any loaded order; more shows only for statuses from GRABBED to
     * PART_FINISHED inclusive. A null order leaves the menu untouched.
     */
    private fun setToolbarMenu(orderInfo: OrderDetailsDto?) {
        if (orderInfo != null) {
            if (orderInfo.status >= OrderStatusEnum.GRABBED.value() && orderInfo.status <= OrderStatusEnum.PART_FINISHED.value()) {
                view!!.findViewById<Toolbar>(R.id.orderStatusToolbar).menu.findItem(R.id.toolbar_more).isVisible = true
                view!!.findViewById<Toolbar>(R.id.orderStatusToolbar).menu.findItem(R.id.toolbar_service).isVisible = true
            } else {

                view!!.findViewById<Toolbar>(R.id.orderStatusToolbar).menu.findItem(R.id.toolbar_more).isVisible = false
                view!!.findViewById<Toolbar>(R.id.orderStatusToolbar).menu.findItem(R.id.toolbar_service).isVisible = true
            }
        }
    }


    /**
     * Set from the arguments in initData and used by the push-event filter, onResume and
     * favorCourierSuccess.
     */
    var orderNumber: String = ""

    /**
     * The sync and receipt handlers capture the orderNumber parameter given here, while the copy
     * handler reads the loaded order at click time.
     */
    private fun initOrderUi(orderNumber: String) {

        view!!.findViewById<AppCompatTextView>(R.id.orderNumberCopy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (orderInfo != null) {
                    presenter.copyOrderNumber(orderInfo!!.orderNumber)
                }
            }

        })
        view!!.findViewById<FloatingActionButton>(R.id.orderSyncIcon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.syncOrderInfo(orderNumber)
            }

        })

        // Cancel clicks go to OrderDetailsClickListener, which is given this fragment.
        view!!.findViewById<AppCompatButton>(R.id.cancelOrderBtn).setOnClickListener(OrderDetailsClickListener(
                this@OrderDetailsFragment))

        view!!.findViewById<AppCompatTextView>(R.id.sendReceiptTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.sendReceiptRequest(orderNumber)
            }

        })
    }

    /**
     * Dagger builds the component from the app component and a new OrderModelModule and injects
     * this fragment's fields, presenter included.
     */
    override fun initPresenter(appComponent: AppComponent) {
        DaggerOrderFragmentComponent.builder()
                .appComponent(appComponent)
                .orderModelModule(OrderModelModule())
                .build()
                .inject(this)
    }

    /**
     * A cancel event from anywhere resyncs the order shown here; before the first load it is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelOrderEvent(event: CancelOrderEvent) {
        if (isNotFinishFragment) {
            if (orderInfo != null) {
                presenter.syncOrderInfo(orderInfo!!.orderNumber)
            }
        }
    }

    /**
     * 同步订单状体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pushUpdateOrderType(event: PushOrderStatusEvent) {
        // Events are ignored once the fragment is finishing.
        if (isNotFinishFragment) {
            // Only a push for the order shown here syncs it; an empty number or another order's is
            // ignored.
            if (event.orderNumber.length > 0 && event.orderNumber == orderNumber) {
                presenter.syncOrderInfo(event.orderNumber)
            }
        }

    }

    /**
     * 支付完成后同步订单状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paymentSuccessEvent(event: PaymentSuccessEvent) {
        if (isNotFinishFragment) {
            // A number that is empty or equals the literal text orderNumber falls back to the
            // loaded order's number; with no order loaded nothing is synced.
            if (!TextUtils.isEmpty(event.orderNumber) && event.orderNumber != "orderNumber") {
                presenter.syncOrderInfo(event.orderNumber)
            } else if (orderInfo != null) {
                presenter.syncOrderInfo(orderInfo!!.orderNumber)
            }
        }
    }

    /**
     * Each resume resyncs, so changes made on other screens appear on return.
     */
    override fun onResume() {
        super.onResume()
        Logger.e("onResume")
        if (!TextUtils.isEmpty(orderNumber)) {
            presenter.syncOrderInfo(orderNumber)
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.e("onPause")
    }

    /**
     * Registered here and unregistered in onDestroy, so the subscribed event methods can fire for
     * the fragment's whole life.
     */
    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        FrEventBus.newInstance().register(this)
    }

    /**
     * The map timer is disposed before the bus is unregistered, so a pending timer cannot start
     * map setup after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (subscribe != null) {
            if (!subscribe!!.isDisposed) {
                subscribe!!.dispose()
            }
        }

        FrEventBus.newInstance().unregister(this)
    }


}
