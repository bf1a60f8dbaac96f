/*
 * Drives the delivery order entry screen by keeping one SubmitOrderDto, submitOrderInfo, that
 * every control, dialog result and bus event writes into, and after most edits handing it to
 * presenter.calculateFee, whose answer comes back through updatePriceInfoUi or calculateFeeFail.
 * The address list keeps row 0 as the sender and row n as receiver n-1, and the drag, swipe and
 * address event handlers rewrite the from fields and toAddressList to match. City settings come
 * from GlobalPreference and the saved country list, and they set the currency, transport choices,
 * the extra pickup value and how many receivers may be added. Other screens report back through
 * EventBus events handled on the main thread, so registration in create and removal in onDestroy
 * bound when those handlers can run. initData must build the views before the presenter requests
 * start, since their callbacks write into those views.
 */
package com.norvetra.ex.order.mvp.view.fragment

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.animation.SlideInLeftAnimation
import com.chad.library.adapter.base.callback.SpecialItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.norvetra.ex.order.R
import com.norvetra.ex.order.inject.component.DaggerOrderFragmentComponent
import com.norvetra.ex.order.inject.module.OrderModelModule
import com.norvetra.ex.order.mvp.bean.event.OrderAddressEvent
import com.norvetra.ex.order.mvp.bean.event.ReOrderEvent
import com.norvetra.ex.order.mvp.bean.event.ServiceEvent
import com.norvetra.ex.order.mvp.model.dto.CalculateConfigDto
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.ex.order.mvp.model.dto.GoodsDto
import com.norvetra.ex.order.mvp.model.dto.HistoryAddressDto
import com.norvetra.ex.order.mvp.model.dto.SubmitOrderDto
import com.norvetra.ex.order.mvp.model.dto.WeightStrategyNewDto
import com.norvetra.ex.order.mvp.present.OrderFragmentPresent
import com.norvetra.ex.order.mvp.present.interfaces.IOrderFragmentContract
import com.norvetra.ex.order.mvp.service.google.FrFireBaseInstanceIDService
import com.norvetra.ex.order.mvp.view.adapter.ItemDragAdapter
import com.norvetra.ex.order.mvp.view.adapter.TraslationAdapter
import com.norvetra.ex.order.utils.DateUtils
import com.norvetra.ex.order.utils.OrderAppointTypeEnum
import com.norvetra.ex.sdk.GuidePage
import com.norvetra.ex.sdk.HighLight
import com.norvetra.ex.sdk.NewbieGuide
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.NoteEvent
import com.norvetra.rider.sdk.common.eventbus.evnet.OrderSuccessEvent
import com.norvetra.rider.sdk.location.core.FrLocation
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.recycle.RecycleViewDivider
import com.norvetra.rider.sdk.utils.RxDeviceTool
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool
import com.norvetra.rider.sdk.utils.RxImageTool
import com.norvetra.rider.sdk.utils.RxTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.sdk.utils.sp.RxObjectSaveUtil
import com.norvetra.rider.ui.dialog.CommTextDialog
import com.google.firebase.iid.FirebaseInstanceId

import java.math.BigDecimal
import java.util.Date

import kotlinx.android.synthetic.main.fragment_order_main.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * MVP view reached through the router path below, with a presenter that initPresenter injects and
 * that is used through the inherited presenter property.
 */
@Route(path = "/order/view/order")
class OrderMainFragment : OrderLocalBaseFragment<IOrderFragmentContract.View, OrderFragmentPresent>(), IOrderFragmentContract.View {

    /**
     * Set in initRecycleView and replaced by a fresh ItemDragAdapter each time that method runs,
     * so handlers must read it at call time rather than keep a copy.
     */
    lateinit var adapter: ItemDragAdapter

    //历史地址列表
    var orderAddressList: ArrayList<HistoryAddressDto> = ArrayList()
    /**
     * Built only for cities whose saved config has a transport list and which are not city 83, so
     * it stays null otherwise and every use checks for that.
     */
    var gradViewAdapter: TraslationAdapter? = null
    var goodListDto: List<GoodsDto>? = null //物品类型列表
    /**
     * Falls back to 14 until extraPickup() or updateCityAdapter finds the current city in the
     * saved country list, and keeps the last found value if a later lookup fails.
     */
    var extraPickup: Int = 14
    /**
     * Replaced wholesale by resetOrderUi and by a successful order, so listeners that write to it
     * always reach the current object through this property.
     */
    var submitOrderInfo: SubmitOrderDto = SubmitOrderDto() //提交订单对象
    /**
     * Non-null only while the add destination footer is attached to the adapter; orderTaskFilter
     * uses that to add the footer once and clears it when removing footers.
     */
    var addAddressLayoutView: View? = null
    /**
     * Adapter position of the row being swiped, recorded at swipe start and read when the swipe
     * finishes; 0 is the sender row and n is receiver n-1.
     */
    var removeIndex = -1
    var indexList: ArrayList<Int> = arrayListOf(0, 1) //防止Item动画重叠的
    var calculateConfigDto: CalculateConfigDto? = null
    /** The drag and swipe helper attached to the address list by the last initRecycleView. */
    var addressTouchHelper: ItemTouchHelper? = null

    override fun getInflateView(): Int {
        return R.layout.fragment_order_main
    }


    override fun isShowTitleBarView(): Boolean {
        return false
    }

    override fun getTitle(): String {
        return getString(R.string.title_main_fragment)
    }

    override fun getFragmentTag(): String {
        return OrderMainFragment::class.java.simpleName
    }

    /**
     * Kept for the confirm button and resetOrderUi, which look up a goods type by its name in this
     * list.
     */
    override fun updateGoodsResult(response: List<GoodsDto>) {
        goodListDto = response
    }

    override fun updateAdditionalServicesDialog() {

    }

    override fun updateAddress() {

    }

    override fun updateSenderTimeDialog() {
    }

    override fun updatePayType(index: Int, item: String) {

    }


    override fun updateNoteDialog() {

    }

    override fun updateAddTipsDialog(tips: Int) {
        // Reads the city currency, defaulting to "HKD", only for the label; the fee stored is tips
        // times 100, so a tip of 5 is saved as 500.
        val currency = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_CITY_CURRENCY, "HKD")
        submitOrderInfo.additionFee = tips * 100
        orderAddTips.setRightText(currency + " " + tips)
        presenter.calculateFee(submitOrderInfo)
    }

    /**
     * Synthetic view references are null once the fragment view is gone, so a late presenter reply
     * only updates fields and views while the layout still exists.
     */
    override fun updatePriceInfoUi(dto: CalculateFeeDto) {
        if (null != orderButtonLayout) {
            val currency = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_CITY_CURRENCY, "HKD")
            orderButtonLayout.visibility = View.VISIBLE
            orderPriceTotal.text = currency + " " + RxTool.parseMoney(dto.totalAmount)
            // The fee result carries the order number, which is stored so confirmOrder sends the
            // same number that was priced.
            submitOrderInfo.orderNumber = dto.orderNumber
        }
    }

    /**
     * A failed price hides the total and confirm button, leaving no way to submit until a later
     * calculateFee succeeds.
     */
    override fun calculateFeeFail() {
        if (null != orderButtonLayout) {
            orderButtonLayout.visibility = View.GONE
        }
    }

    /**
     * Dagger builds the component from the shared AppComponent and an OrderModelModule and injects
     * this fragment, which is where the presenter comes from.
     */
    override fun initPresenter(appComponent: AppComponent) {
        DaggerOrderFragmentComponent.builder().appComponent(appComponent)
                .orderModelModule(OrderModelModule())
                .build()
                .inject(this)
    }

    override fun initData() {
        // The views are set up first, then the presenter calls start, then the push service and
        // token, and updatePicUpData last sets an immediate pickup and asks for the first price.
        setSwipeEnable(false)
        setMainTitleBarHeight(orderMainTitleBar)
        setCityName()
        initRecycleView()
        updateCityAdapter()
        initListener()
        initOrderPriceLayout()
        setGuide()
        presenter.request()
        presenter.getGoodsType()
        presenter.location()
        presenter.getSurpriseDeliveryConfig() //神秘配送配置
        presenter.upLocation()
        presenter.getAppInfoVersion()

        //  注册 Firebase google 消息推送
        try {
            // Android O and later need startForegroundService to start a service from the app; any
            // failure only prints a stack trace so the screen still opens.
            val intent = Intent(requireContext(), FrFireBaseInstanceIDService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requireContext().startForegroundService(intent)
            } else {
                requireContext().startService(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        updateDeviceToken()
        updatePicUpData(OrderAppointTypeEnum.ORDER_IMMEDIATE.type, null)
    }

    private fun updateDeviceToken() {
        // Only a failed instance ID task is logged; the token of a successful task is not read
        // here.
        val instance = FirebaseInstanceId.getInstance()
        instance.instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Logger.e("getInstanceId failed")
            }
        }
    }

    private fun setGuide() {
        // Two guide pages in turn: first the address list, then the left title button, each with a
        // rounded highlight of radius 20.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .addGuidePage(
                        GuidePage()
                                .addHighLight(orderAddressRecycleView, HighLight.Type.ROUND_RECTANGLE, 20)
                                .setLayoutRes(R.layout.view_guide4))
                .addGuidePage(
                        GuidePage()
                                .addHighLight(orderTitleLeft, HighLight.Type.ROUND_RECTANGLE, 20)
                                .setLayoutRes(R.layout.view_guide))
                .alwaysShow(false)
                .show()
    }

    private fun setCityName() {
        // City ids 83, 86 and 84 pick their title strings; any other id leaves the title text
        // unchanged.
        val currentCity = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83)
        when (currentCity) {
            83 -> orderTitleCenter.text = getString(R.string.user_contract_hk)
            86 -> orderTitleCenter.text = getString(R.string.user_contract_singapore)
            84 -> orderTitleCenter.text = getString(R.string.user_contract_kuala)

        }
    }

    private fun initOrderPriceLayout() {
        // Runs after initListener in initData, so this click listener is the one orderInfoLayout
        // ends with, opening the price details for the current order.
        orderButtonLayout.visibility = View.GONE
        orderInfoLayout.setOnClickListener {
            presenter.showPriceInfoDialog(submitOrderInfo)
        }
    }

    //切换城市更改配置
    private fun updateCityAdapter() {
        // Default city 83 and currency "HKD" apply when nothing is saved; both go into the order
        // before the transport choice is worked out.
        val currentCity = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83)!!
        submitOrderInfo.cityId = currentCity
        val currency = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_CITY_CURRENCY, "HKD")
        submitOrderInfo.currency = currency
        var transportList: List<Int>? = null
        val listCity = RxObjectSaveUtil.readCountryCity(context)
        if (listCity != null) {
            // Only the first city of each country is compared; if several match, the last one
            // found sets the task limit, transport list and extra pickup value.
            for (country in listCity) {
                val cityDto = country.cityList!![0]
                val id = cityDto.id
                if (id == currentCity) {
                    GlobalPreference.set(GlobalPreference.KEY.MAX_TASK_NUMBER, cityDto.max)
                    transportList = cityDto.travelWayList!!
                    extraPickup = cityDto.extraPickup
                }
            }
        }

        when (currentCity) {
            83 -> {
                orderTitleCenter.text = getString(R.string.user_contract_hk)
            }
            84 -> {
                orderTitleCenter.text = getString(R.string.user_contract_kuala)
            }
            86 -> {
                orderTitleCenter.text = getString(R.string.user_contract_singapore)
            }

        }

        //根据城市配置交通方式，非香港配置交通信息
        if (83 != currentCity && transportList != null && transportList.isNotEmpty()) {
            // A transportation of 4 is the value the non-transport branch saves, so it is treated
            // as unchosen here: when the user never picked one, city 86 switches to 8 and city 84
            // to 2; otherwise the saved choice is used.
            val configTransportation = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_IS_SETTING_TRANSPORTATION, false)
            var currentTransPortation = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_TRANSPORTATION, 4)
            if (submitOrderInfo.transportation == 4) {
                if (!configTransportation!!) {
                    if (86 == currentCity) {
                        GlobalPreference.set(GlobalPreference.KEY.GLOBAL_TRANSPORTATION, 8)
                        currentTransPortation = 8
                    } else if (84 == currentCity) {
                        GlobalPreference.set(GlobalPreference.KEY.GLOBAL_TRANSPORTATION, 2)
                        currentTransPortation = 2
                    }
                }
            }
            submitOrderInfo.transportation = currentTransPortation!!

            // One grid column per transport option, so all options fit in a single row; three
            // options give three columns.
            gradViewAdapter = TraslationAdapter(transportList);
            transitionRecycleView.layoutManager = GridLayoutManager(context!!, transportList.size)
            transitionRecycleView.adapter = gradViewAdapter
            transitionRecycleView.visibility = View.VISIBLE
            // Picking a transport clears goods name and weight, since those are chosen per
            // transport, saves the choice as user set, and asks for a new price.
            gradViewAdapter!!.setOnItemClickListener { adapter, view, position ->
                submitOrderInfo.transportation = transportList!![position]
                gradViewAdapter!!.checkIdex = transportList!![position]
                gradViewAdapter!!.notifyDataSetChanged()
                GlobalPreference.set(GlobalPreference.KEY.GLOBAL_TRANSPORTATION, transportList!![position])
                GlobalPreference.set(GlobalPreference.KEY.GLOBAL_IS_SETTING_TRANSPORTATION, true)
                submitOrderInfo.goodsName = ""
                submitOrderInfo.weight = 0
                // When the sender, first receiver, city and transport are all set, the goods row
                // turns red so the missing goods and weight stand out.
                if (0.0 != submitOrderInfo.fromLat && 0.0 != submitOrderInfo.fromLat && submitOrderInfo.cityId != 0 &&
                        submitOrderInfo.weight == 0 && submitOrderInfo.goodsName.isEmpty() && submitOrderInfo.transportation != 0 &&
                        submitOrderInfo.toAddressList != null && 0.0 != submitOrderInfo.toAddressList!![0].toLat) {
                    orderTraffic.setRightTextColor(activity!!.resources.getColor(R.color.red))
                }
                orderTraffic.setRightText("")
                presenter.calculateFee(submitOrderInfo)
            }
        } else {
            // Cities without a transport list, and city 83, save transport 4 and hide the chooser.
            GlobalPreference.set(GlobalPreference.KEY.GLOBAL_TRANSPORTATION, 4)
            transitionRecycleView.visibility = View.GONE
        }

    }


    /**
     * Each row opens its presenter dialog; the dialog results come back through the view methods
     * such as updateAddTipsDialog, updatePicUpData and changeGoodAndWeight.
     */
    private fun initListener() {
        orderSenderTime.setOnClickListener {
            presenter.showSenderTimeDialog(extraPickup())
        }

        orderAdditionalServices.setOnClickListener {
            presenter.showAdditionalServicesDialog(submitOrderInfo)
        }

        orderAddTips.setOnClickListener {
            presenter.showAddTipsDialog()
        }

        orderAddNote.setOnClickListener {
            presenter.showNoteDialog(orderAddNote.getWeightRightText())
        }

        orderTraffic.setOnClickListener {
            showGoodDialog()
        }

        orderTitleMessage.setOnClickListener {
            presenter.jumpMessageFragment()
        }

        orderInfoLayout.setOnClickListener {
            presenter.showSenderTimeDialog(extraPickup())
        }

        orderConfirmBtn.setOnClickListener {
            // An appointType of -1 means no pickup time was chosen, and the order is refused with
            // a toast.
            if (submitOrderInfo.appointType == -1) {
                showErrorToast(getString(R.string.toast_choose_picup_time))
            } else {
                if (submitOrderInfo.goodsType == 0) {
                    goodListDto?.let {
                        // A goods type of 0 with a known name is filled from the first listed item
                        // with the same name and a different type, for example name "Food"
                        // matching type 3.
                        val arr = it.filter { dto -> dto.name == submitOrderInfo.goodsName && dto.type != submitOrderInfo.goodsType }
                        if (arr.isNotEmpty()) {
                            Logger.e("GoodsDto=" + arr[0])
                            submitOrderInfo.goodsType = arr[0].type
                        }
                    }
                }

                // If no type could be found the order stays unsent, so confirmOrder only sees a
                // nonzero goodsType.
                if (submitOrderInfo.goodsType == 0) {
                    showErrorToast(getString(R.string.choose_good_type))
                    return@setOnClickListener
                }


                presenter.confirmOrder(submitOrderInfo)
            }
        }

        orderTitleLeft.setOnClickListener {
            presenter.showSenderTimeDialog(extraPickup())
        }

        orderTitleCenter.setOnClickListener {
            presenter.showCityCode()
        }


        // A view keeps only its last click listener, so this one decides what a tap on
        // orderTitleLeft does once initListener returns.
        orderTitleLeft.setOnClickListener {
            RouteManager.showUserFragment(context)
        }

        //秘密配送 tips
        secretTips.setOnClickListener {
            // The tips dialog shows only once the delivery config has arrived, with its switchDesc
            // as the message.
            calculateConfigDto?.let {
                val dialog = CommTextDialog(context)
                dialog.show()
                dialog.setDialogMessage(calculateConfigDto!!.switchDesc)
            }
        }
    }

    override fun showGoodDialog() {
        // The goods dialog opens from the presenter after the weight strategy loads, not straight
        // away.
        presenter.getWeightStrategy()
    }


    private fun initRecycleView() {
        // Builds nothing unless the list view exists and isViabilityFragment is true, so a call
        // while the view is gone changes nothing.
        if (null != orderAddressRecycleView && isViabilityFragment) {
            orderAddressRecycleView.layoutManager = LinearLayoutManager(context)
            //开启拖拽
            val dragListener: OnItemDragListener = object : OnItemDragListener {
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    Logger.i("drag start");
                    if (submitOrderInfo.fromAddress != null && submitOrderInfo.toAddressList != null && submitOrderInfo.toAddressList!!.size > 0) {
                        return
                    }
                }

                // Both moved rows are redrawn as they swap, so any row content tied to position
                // follows the move.
                override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
                    Logger.i("move from: " + source.adapterPosition + " to: " + target.adapterPosition)  // 更新地址数据
                    adapter.notifyItemChanged(to)
                    adapter.notifyItemChanged(from)
                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    //拖拽 换位置的通知
                    Logger.i("drag end")
                    val dataList = adapter.data
                    // The order is rebuilt only when there are two rows and both have a nonzero
                    // cityId. The new row 0 becomes the sender and row n becomes receiver n-1.
                    if (dataList.size > 1 && dataList[0].cityId != 0 && dataList[1].cityId != 0) { //当且仅当有发件和收件信息
                        submitOrderInfo.fromLng = dataList[0].longitude!!.toDouble()
                        submitOrderInfo.fromLat = dataList[0].latitude!!.toDouble()
                        submitOrderInfo.fromUserName = dataList[0].name
                        submitOrderInfo.fromAddress = dataList[0].address
                        submitOrderInfo.fromAddressDetail = dataList[0].addressTail
                        submitOrderInfo.fromMobile = dataList[0].mobile
                        // Each row after the first is copied into toAddressList at index minus
                        // one, so after dragging a receiver to the top the old sender becomes
                        // receiver 0.
                        for ((index, dto) in dataList.withIndex()) {
                            if (index != 0) { //非发件人信息
                                val dtoNew = SubmitOrderDto.ToAddressListBean()
                                dtoNew.toLng = dataList[index].longitude!!.toDouble()
                                dtoNew.toLat = dataList[index].latitude!!.toDouble()
                                dtoNew.toUserName = dataList[index].name
                                dtoNew.toMobile = dataList[index].mobile
                                dtoNew.toAddressDetail = dataList[index].addressTail
                                dtoNew.toAddress = dataList[index].address
                                submitOrderInfo.toAddressList!![index - 1] = dtoNew
                            }
                        }
                        presenter.calculateFee(submitOrderInfo)
                    }

                }
            };

            //     设置 draw Swipe
            val paint = Paint()
            paint.setAntiAlias(true)
            paint.setTextSize(18F)
            paint.setColor(Color.WHITE)
            RxDeviceTool.getScreenWidth(activity!!)
            // Shared by the swipe callbacks: set at swipe start and cleared after the swiped row
            // is handled, so a finished swipe updates the order only once.
            var isRemoveItem = true;
            var swipeListener: OnItemSwipeListener = object : OnItemSwipeListener {
                override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {

                    removeIndex = pos
                    isRemoveItem = true

                    Logger.i("onItemSwipeStart$pos")
                }

                override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    Logger.i("clearView$pos")
                }

                override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    Logger.i("onItemSwiped$pos")
                    // Receiver rows drop their toAddressList entry at the matching index, bounds
                    // checked, and the footer check then runs again with the shorter list.
                    if (isRemoveItem) {
                        if (removeIndex > 0) { //地址数据下标从0开始
                            //地址删除则相应的删除 提交订单信息对应的位置信息
                            if (submitOrderInfo.toAddressList != null) {
                                // For a swipe on row 3 this removes toAddressList entry 2,
                                // provided the list has at least three entries.
                                if (removeIndex - 1 < submitOrderInfo.toAddressList!!.size) {
                                    submitOrderInfo.toAddressList!!.removeAt(removeIndex - 1)
                                }
                            }
                            orderTaskFilter(submitOrderInfo)
                        } else if (removeIndex == 0) { //如果删除的是发件人则同步提交订单对象的取件人位置
                            submitOrderInfo.fromAddress = "" //将发件人地址详情置空
                            submitOrderInfo.fromAddressDetail = ""
                            submitOrderInfo.fromLat = 0.0
                            submitOrderInfo.fromLng = 0.0
                            submitOrderInfo.fromMobile = ""
                            submitOrderInfo.fromUserName = ""
                            // The swipe took the sender's row out: an empty sender row goes back in
                            // its place, so row n stays receiver n-1.
                            adapter.data.add(0, HistoryAddressDto(0L, 0L, 0, "", "", 0, 0, "", "", getString(R.string.order_add_sender_address)))
                            adapter.notifyDataSetChanged()
                        }
                        // Both branches change the addresses, so the price is asked for again
                        // either way.
                        presenter.calculateFee(submitOrderInfo)
                        isRemoveItem = false
                    }
                }

                override fun onItemSwipeMoving(canvas: Canvas, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, isCurrentlyActive: Boolean) {
                    // Fills the canvas with blur_primary behind the row while it is being swiped.
                    canvas.drawColor(ContextCompat.getColor(requireContext(), R.color.blur_primary))
                }
            }
            // initAddressData fills orderAddressList with a blank sender and a blank receiver, so
            // a fresh list always starts with two rows.
            adapter = ItemDragAdapter(initAddressData())
            val callback = SpecialItemDragAndSwipeCallback(adapter)
            // Swipe is limited to the start edge, so a row can only be swiped toward the start
            // side of the screen.
            callback.setSwipeMoveFlags(ItemTouchHelper.START);
            val itemTouchHelper = ItemTouchHelper(callback)
            // A successful order runs this again on the same list: the earlier helper lets go of it
            addressTouchHelper?.attachToRecyclerView(null)
            addressTouchHelper = itemTouchHelper
            // ItemTouchHelper adds itself to the list as an item decoration, which the divider
            // check below counts.
            itemTouchHelper.attachToRecyclerView(orderAddressRecycleView)
            // 开启加载动画
            adapter.openLoadAnimation(SlideInLeftAnimation());
            //配置自定义分割线 (once: besides the touch helper the list has none yet)
            if (orderAddressRecycleView.itemDecorationCount == 1) orderAddressRecycleView.addItemDecoration(RecycleViewDivider(
                    activity!!, LinearLayoutManager.HORIZONTAL, RxImageTool.dip2px(1), resources.getColor(R.color.color_f1)));

            // 开启滑动删除
            adapter.enableSwipeItem()
            // Swipes route to the listener above, which keeps submitOrderInfo in step with the
            // removed row.
            adapter.setOnItemSwipeListener(swipeListener)
            // 配置标记标签
            orderAddressRecycleView.setTag(R.id.address_recycle_view_tag_id, indexList)
            //通过长按拖拽
            adapter.enableDragItem(itemTouchHelper);
            // Drags report to dragListener, which rebuilds the sender and receivers from the new
            // row order when the drag ends.
            adapter.setOnItemDragListener(dragListener)
            orderAddressRecycleView.adapter = adapter
            // A footer kept from before this adapter was created gets its click handler set again.
            if (addAddressLayoutView != null) {
                setAddAddressListener()
            }
            // Row 0 opens the address screen as sender and any other row as receiver, passing the
            // row index as the address type, which comes back as the event index in updateAddress.
            adapter.setOnItemClickListener { adapter, view, position ->
                //地址更新
                //0 取件人地址  * 收件人地址
                val title = if (position == 0) {
                    getString(R.string.title_sender_time)
                } else {
                    getString(R.string.title_recever_time)
                }
                val bundle = Bundle()
                // The saved address goes along only when the row exists in orderAddressList, so
                // the footer or an out of range position opens an empty form.
                if ((orderAddressList.isNotEmpty() && orderAddressList.size > position)) {
                    bundle.putSerializable(KeyConstants.IntentKey.KEY_ADDRESS_DTO, orderAddressList[position])
                }
                bundle.putString(KeyConstants.IntentKey.KEY_ADDRESS_TITLE, title)
                bundle.putInt(KeyConstants.IntentKey.KEY_ADDRESS_TYPE, position)
                RouteManager.showAddressInfoFragment(context, bundle)
            }
            //神秘配送 开关
            secretSwitch.isChecked = false
            // Both switches start off on each rebuild and, once changed, write their flag into the
            // order and ask for a new price.
            secretSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                submitOrderInfo.privated = isChecked
                presenter.calculateFee(submitOrderInfo)
            }
            //跑腿替取 开关
            orderTrustSwitch.isChecked = false
            orderTrustSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                submitOrderInfo.courierFavor = isChecked
                presenter.calculateFee(submitOrderInfo)
            }
        }
    }

    /*
    * 增加目的地
    * */
    private fun setAddAddressListener() {
        addAddressLayoutView!!.setOnClickListener {
            val title = getString(R.string.title_recever_time)
            val bundle = Bundle()
            bundle.putString(KeyConstants.IntentKey.KEY_ADDRESS_TITLE, title)
            // The new destination is given the next free index, so with three rows it gets 3 and
            // updateAddress appends it.
            bundle.putInt(KeyConstants.IntentKey.KEY_ADDRESS_TYPE, orderAddressList.size)
            RouteManager.showAddressInfoFragment(context, bundle)
        }
    }

    //默认数据
    private fun initAddressData(): MutableList<HistoryAddressDto> {
        // Two placeholder rows with zero ids and coordinates, whose last field holds the prompt
        // text shown to the user.
        val dto = HistoryAddressDto(0L, 0L, 0, "", "", 0, 0, "", "", getString(R.string.order_add_sender_address))
        val dtoTwo = HistoryAddressDto(0L, 0L, 0, "", "", 0, 0, "", "", getString(R.string.order_add_receive_address))
        orderAddressList.clear()
        orderAddressList.add(dto)
        orderAddressList.add(dtoTwo)
        submitOrderInfo.fromAddress = getString(R.string.order_add_receive_address)
        submitOrderInfo.fromAddressDetail = ""
        submitOrderInfo.fromLat = 0.0
        submitOrderInfo.fromLng = 0.0
        submitOrderInfo.fromMobile = ""
        submitOrderInfo.fromUserName = ""
        // A new list is made only when none exists; the blank receiver is then appended to
        // whatever list the order already holds.
        if (submitOrderInfo.toAddressList == null) {
            submitOrderInfo.toAddressList = ArrayList()
        }
        val dtonew = SubmitOrderDto.ToAddressListBean()
        dtonew.toAddress = getString(R.string.order_add_receive_address)
        dtonew.toAddressDetail = ""
        dtonew.toLat = 0.0
        dtonew.toLng = 0.0
        dtonew.toMobile = ""
        dtonew.toUserName = ""
        submitOrderInfo.toAddressList!!.add(dtonew)
        return orderAddressList
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun noteListener(event: NoteEvent) {
        // The note text from the note screen is shown on the row and kept as the order remarks.
        orderAddNote.widgetRightText.text = event.note
        submitOrderInfo.remarks = event.note
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun reOrderEvent(event: ReOrderEvent) {
        // The presenter turns the old order detail into a SubmitOrderDto and hands it back through
        // resetOrderUi.
        if (null != event.dto) {
            presenter.detail2SubmitOrderDto(event.dto)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun updateService(event: ServiceEvent) {
        // A non-empty list rebuilds the service ids, names and total; an empty one clears them and
        // restores the hint text.
        if (event.list.isNotEmpty() && event.list.size > 0) {
            submitOrderInfo.upIds = ArrayList()
            val builder = StringBuilder()
            var amount = BigDecimal(0)
            for (index in 0 until event.list.size) {
                val dto = event.list[index]
                builder.append(dto.name).append("+")
                // A service id is added only once even if the event lists it twice, while its fee
                // is still counted each time.
                if (!submitOrderInfo.upIds!!.contains(dto.id!!)) {
                    submitOrderInfo.upIds!!.add(dto.id!!)
                }
                amount = amount.add(BigDecimal((dto.fee!!.toString())))
            }
            submitOrderInfo.servicePrice = amount.toDouble() //服务费
            // Drops the trailing plus sign, so "Wash+Pack+" becomes "Wash+Pack".
            val serviceListName = builder.deleteCharAt(builder.length - 1)
            submitOrderInfo.serviceListName = serviceListName.toString()
            if (!TextUtils.isEmpty(builder)) {
                orderAdditionalServices.setRightText(builder.toString())
            }
        } else {
            submitOrderInfo.upIds?.clear()
            submitOrderInfo.serviceListName = ""
            submitOrderInfo.servicePrice = 0.0
            orderAdditionalServices.setRightText(getString(R.string.order_additional_services_note))

        }
        presenter.calculateFee(submitOrderInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun updateAddress(event: OrderAddressEvent) {
        // An index past the end appends a row; otherwise the row at that index is replaced, so
        // with two rows index 2 appends and index 1 overwrites.
        if (orderAddressList.size - 1 < event.index) {
            orderAddressList.add(event.dto)
        } else {
            orderAddressList[event.index] = event.dto
        }
        // Index 0 fills the sender fields; any other index fills receiver index minus one.
        if (event.index == 0) { //发货人
            submitOrderInfo.fromAddress = event.dto.address
            submitOrderInfo.fromAddressDetail = event.dto.addressTail
            submitOrderInfo.fromLat = event.dto.latitude!!.toDouble()
            submitOrderInfo.fromLng = event.dto.longitude!!.toDouble()
            submitOrderInfo.fromMobile = event.dto.mobile
            submitOrderInfo.fromUserName = event.dto.name
        } else {
            if (submitOrderInfo.toAddressList == null) {
                submitOrderInfo.toAddressList = ArrayList()
            }
            // Sets the second animation tag to -1 so the next list update does not replay the
            // slide animation over an existing row.
            if (indexList.size > 1) { //防止重叠从新设置动画标签
                indexList[1] = -1
                if (null != orderAddressRecycleView) {
                    orderAddressRecycleView.setTag(R.id.address_recycle_view_tag_id, indexList)
                }
            }
            val dto = SubmitOrderDto.ToAddressListBean()
            dto.toAddress = event.dto.address
            dto.toAddressDetail = event.dto.addressTail
            dto.toLat = event.dto.latitude!!.toDouble()
            dto.toLng = event.dto.longitude!!.toDouble()
            dto.toMobile = event.dto.mobile
            dto.toUserName = event.dto.name
            // With one receiver and index 1, 1 > 0 replaces entry 0; with index 2 the entry is
            // appended.
            if (submitOrderInfo.toAddressList!!.size > event.index - 1) {
                submitOrderInfo.toAddressList!![event.index - 1] = dto
            } else {
                submitOrderInfo.toAddressList!!.add(dto)
            }
        }
        // After an address change the footer state, the goods prompt and the price are all
        // refreshed before the rows are redrawn.
        orderTaskFilter(submitOrderInfo)
        presenter.verifyShowGoodDialog(submitOrderInfo)
        presenter.calculateFee(submitOrderInfo)
        adapter.notifyDataSetChanged()
    }

    //获取设置参数
    fun extraPickup(): Int {
        // Reads the same saved country list as updateCityAdapter and keeps the value from the last
        // country whose first city matches.
        try {
            val currentCity = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83)!!
            val listCity = RxObjectSaveUtil.readCountryCity(context)
            if (listCity != null) {
                for (country in listCity) {
                    val cityDto = country.cityList!![0]
                    val id = cityDto.id
                    if (id == currentCity) {
                        extraPickup = cityDto.extraPickup
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while reading the list leaves the previous value, 14 unless a lookup
            // already succeeded.
            e.printStackTrace()
        }
        return extraPickup
    }

    //更新物品类型和重量
    override fun changeGoodAndWeight(dao: WeightStrategyNewDto, weight: Int) {
        // Weight, goods name and goods type come together from the dialog, so the confirm button's
        // type lookup is not needed afterwards.
        val dto = dao.goodsTypeDto
        submitOrderInfo.weight = weight
        submitOrderInfo.goodsName = dto.name
        submitOrderInfo.goodsType = dto.type
        presenter.calculateFee(submitOrderInfo)
        if (null != orderTraffic) {
            orderTraffic.setRightTextColor(activity!!.resources.getColor(R.color.color_c9))
            orderTraffic.setRightHintText(activity!!.resources.getString(R.string.type_weight))
            orderTraffic.setRightText(dto.name + "/" + weight + getString(R.string.kg_cn))
        }
    }

    override fun resetOrderUi(submitDto: SubmitOrderDto) {
        // The given order replaces the current one, and everything below redraws from it.
        submitOrderInfo = submitDto
        if (null != orderTraffic && null != orderAddTips) {

            orderTraffic.setRightTextColor(activity!!.resources.getColor(R.color.color_c9))
            orderTraffic.setRightHintText(activity!!.resources.getString(R.string.type_weight))
            orderAddTips.setRightText(submitDto.currency + RxTool.parseMoney(submitOrderInfo.additionFee))
            orderAddNote.widgetRightText.text = submitOrderInfo.remarks

            //地址回显
            builderHistoryAddress(submitOrderInfo)
            orderTaskFilter(submitOrderInfo)
            updateCityAdapter()
            // 	重选城市以后回显物品名称，更新物品类型Id[goodsType]
            goodListDto?.let {
                // The same name based type lookup as the confirm button, applied after the new
                // order and city settings are in place.
                val list = it.filter { dto -> dto.name == submitOrderInfo.goodsName && dto.type != submitOrderInfo.goodsType }
                if (list.isNotEmpty()) {
                    Logger.e("GoodsDto=" + list[0])
                    submitOrderInfo.goodsType = list[0].type
                }
            }
            presenter.getSurpriseDeliveryConfig() //神秘配送配置
            // 重选城市以后请求计算物品金额
            presenter.calculateFee(submitOrderInfo)
            // The transport chooser marks the transport stored in the restored order.
            if (gradViewAdapter != null) {
                gradViewAdapter!!.checkIdex = submitOrderInfo.transportation
                gradViewAdapter!!.notifyDataSetChanged()
            }
            // The goods dialog opens again so the user confirms goods and weight for the restored
            // order.
            showGoodDialog() //重新弹出物品类型框
        }
    }

    /*
    * 更新取件时间
    * */
    override fun updatePicUpData(status: Int, date: Date?) {

        // The appoint type is stored even when no date comes with it.
        submitOrderInfo.appointType = status
        // A given date is stored in full format for the order and shown in 12 hour format; with no
        // date, only an immediate status changes the label.
        if (null != date) {
            submitOrderInfo.appointmentDate = DateUtils.formatFullDateTime(date)
            orderSenderTime.setRightText(DateUtils.format12FullDate(date))
        } else if (status == OrderAppointTypeEnum.ORDER_IMMEDIATE.type) {
            orderSenderTime.setRightText(getString(R.string.immediate_pick_up))
        }
        // The first call comes from initData, so the screen asks for a price as soon as it opens.
        presenter.calculateFee(submitOrderInfo)
    }


    /*
  * 更改城市切换UI默认参数
  * */
    override fun changeCityUpdateUi(countryCityBean: CountryListDto) {
        // All fragments are removed and a new order screen is shown, which reads the newly saved
        // city from preferences in its own initData.
        RxFragmentManagerTool.removeAllFragments(RxFragmentManagerTool.getFragmentManager())
        RouteManager.showOrderMainFragment(context)
    }

    /*
    * 获取当前选择位置
    * */
    override fun updateLocation(location: FrLocation) {
        if (null != orderTitleCenter) {
            // An empty city name from location falls back to the user_contract_hk title.
            if (TextUtils.isEmpty(location.city)) {
                orderTitleCenter.text = getString(R.string.user_contract_hk)
            } else {
                orderTitleCenter.text = location.city
            }
        }
    }

    override fun updateTitleCity(countryCityBean: CountryListDto, name: String?) {
        orderTitleCenter.text = name
    }


    /*
    * 保存的地址对象渲染
    * */
    private fun builderHistoryAddress(dto: SubmitOrderDto) {
        // Rows are rebuilt from the order: the sender first with its coordinates turned into text,
        // then each receiver at index plus one, all with the order's cityId.
        orderAddressList.clear()
        val dtoTitle = HistoryAddressDto()
        dtoTitle.address = dto.fromAddress
        dtoTitle.addressTail = dto.fromAddressDetail
        dtoTitle.cityId = dto.cityId
        dtoTitle.latitude = dto.fromLat.toString()
        dtoTitle.longitude = dto.fromLng.toString()
        dtoTitle.name = dto.fromUserName
        dtoTitle.mobile = dto.fromMobile
        orderAddressList.add(dtoTitle)
        // Each row is written into the adapter by position as well as into orderAddressList.
        adapter.setData(0, dtoTitle)
        for (index in 0 until dto.toAddressList!!.size) {
            val dtoTo = HistoryAddressDto()
            val dao = dto.toAddressList!![index]
            dtoTo.address = dao.toAddress
            dtoTo.addressTail = dao.toAddressDetail
            dtoTo.cityId = dto.cityId
            dtoTo.latitude = dao.toLat.toString()
            dtoTo.longitude = dao.toLng.toString()
            dtoTo.name = dao.toUserName
            dtoTo.mobile = dao.toMobile
            orderAddressList.add(dtoTo)
            adapter.setData(index + 1, dtoTo)
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun cancelGoodDialog() {
        // Any of weight, goods name or goods type missing turns the goods row red with its hint,
        // so the user sees it still needs filling.
        if (submitOrderInfo.weight == 0 || submitOrderInfo.goodsName.isEmpty() || submitOrderInfo.goodsType == 0) {
            if (null != orderTraffic) {
                orderTraffic.setRightTextColor(activity!!.resources.getColor(R.color.red))
                orderTraffic.setRightHintText(activity!!.resources.getString(R.string.type_weight))
            }
        }
    }

    /**
     * The config is kept for the secret delivery tips dialog, and its two flags show or hide the
     * secret delivery and courier favor rows.
     */
    override fun getSurpriseSuccess(response: CalculateConfigDto) {
        calculateConfigDto = response
        //神秘配送配置
        if (null != orderSecretLayout) {
            if (response.isSwitch) {
                orderSecretLayout.visibility = View.VISIBLE
            } else {
                orderSecretLayout.visibility = View.GONE
            }
            //跑腿替取配置
            if (response.isFavor) {
                orderTrustLayout.visibility = View.VISIBLE
            } else {
                orderTrustLayout.visibility = View.GONE
            }
        }
    }


    fun orderTaskFilter(submitDto: SubmitOrderDto) {
        // Nothing happens while the order has no receiver list.
        if (null != submitDto.toAddressList) {
            val size = submitDto.toAddressList!!.size
            // The footer shows when the limit allows another receiver and both the sender and
            // first receiver have coordinates, or when no receivers are left, because && binds
            // tighter than ||.
            val isShowAddResLayout = isShowAddResLayout(size)
            // 没有收件地址时同样显示增加目的地
            if (isShowAddResLayout && 0.0 != submitDto.fromLat && submitDto.toAddressList!!.size > 0 && 0.0 != submitDto.toAddressList!![0].toLat
                    || size == 0) {
                // The footer is inflated and attached only once; later passes while it is shown
                // leave it alone.
                if (null == addAddressLayoutView) {
                    addAddressLayoutView = layoutInflater.inflate(R.layout.adapter_address_foot_view, null)
                    adapter.addFooterView(addAddressLayoutView!!)
                    setAddAddressListener()
                }
            } else {
                // Otherwise all footers go and the reference is cleared, so the next passing check
                // inflates a fresh one.
                adapter.removeAllFooterView()
                addAddressLayoutView = null
            }
        }

    }

    /**
     * Decides whether one more receiver may be added from the city and the current receiver count.
     */
    private fun isShowAddResLayout(size: Int): Boolean {
        val currentCity = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83)
        val maxTaskNumber = GlobalPreference.get(GlobalPreference.KEY.MAX_TASK_NUMBER, -1) as Int
        var isAddStart = false

        // A saved limit applies to cities 83, 84 and 86: with a limit of 5, a count of 5 blocks
        // adding and 4 allows it; any other city may always add.
        if (maxTaskNumber != -1) {
            if (currentCity == 83 && size >= maxTaskNumber
                    || currentCity == 84 && size >= maxTaskNumber
                    || currentCity == 86 && size >= maxTaskNumber) {

                isAddStart = false
            } else {
                isAddStart = true
            }
        } else {
            // With no saved limit, cities 83 and 86 stop at 3 receivers and city 84 at 10, so 84
            // with 9 may add and with 10 may not; other cities may always add.
            if (currentCity == 83 && size >= 3
                    || currentCity == 84 && size >= 10
                    || currentCity == 86 && size >= 3) {

                isAddStart = false
            } else {
                isAddStart = true
            }
        }
        return isAddStart
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun orderSuccessEvent(event: OrderSuccessEvent) {
        // A failed order leaves the form untouched for another try.
        if (event.success) {
            orderAddressList.clear()
            // A new empty order replaces the old one, with pickup reset to immediate, before the
            // list and city settings are built again.
            submitOrderInfo = SubmitOrderDto()
            submitOrderInfo.appointType = OrderAppointTypeEnum.ORDER_IMMEDIATE.type //下单成功后重置成立即配送
            // With the view gone the rows are built afresh when it is made again.
            if (null == orderAddressRecycleView) return
            // The list, city settings and price layout are rebuilt, then each row's right text is
            // cleared and the pickup label reset.
            initRecycleView()
            updateCityAdapter()
            initOrderPriceLayout()
            orderAddNote.setRightText("")
            orderAddTips.setRightText("")
            orderSenderTime.setRightText(getString(R.string.immediate_pick_up))
            orderAdditionalServices.setRightText("")
            orderTraffic.setRightText("")
        }
    }

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        // Registering here and removing in onDestroy lets the @Subscribe handlers run for the
        // whole life of the fragment, including while its view is gone.
        FrEventBus.newInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this call no bus events reach the fragment.
        FrEventBus.newInstance().unregister(this)
    }

}
