/*
 * Presenter for an order-entry screen. Each call from its view either fetches data through the
 * injected orderService and hands the result back through view callbacks, or opens a dialog or
 * routed fragment whose result is forwarded to the view. Three fields hold state across calls.
 * calculateFeeDto is set by calculateFee and read by showPriceInfoDialog and confirmOrder.
 * rxPopWindowWidget is built by getCityCode and re-shown by showCityCode. goodsDialog keeps a
 * second weight dialog from opening. GlobalPreference serves as shared storage:
 * detail2SubmitOrderDto and the city picker write the city id, currency and transportation, and
 * getWeightStrategy and getSurpriseDeliveryConfig read them back. A successful calculateFee must
 * happen before confirmOrder will route to confirmation.
 */
package com.norvetra.ex.order.mvp.present

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.IOrderServiceModel
import com.norvetra.ex.order.mvp.model.dto.CalculateConfigDto
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.ex.order.mvp.model.dto.GoodsDto
import com.norvetra.ex.order.mvp.model.dto.OrderDetailsDto
import com.norvetra.ex.order.mvp.model.dto.SubmitOrderDto
import com.norvetra.ex.order.mvp.model.dto.WeightStrategyNewDto
import com.norvetra.ex.order.mvp.present.interfaces.IOrderFragmentContract
import com.norvetra.ex.order.mvp.view.adapter.OrderCityCodeAdapter
import com.norvetra.ex.order.mvp.view.widget.GoodsChooseDialog
import com.norvetra.ex.order.mvp.view.widget.PickUpTimeDialog
import com.norvetra.ex.order.mvp.view.widget.PriceExplainDialog
import com.norvetra.ex.order.mvp.view.widget.TipDialog
import com.norvetra.ex.order.utils.OrderAppointTypeEnum
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants.IntentKey
import com.norvetra.rider.sdk.base.module.sdk.bean.UpdateAppInfoBean
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.location.core.FrLocation
import com.norvetra.rider.sdk.location.core.FrLocationManager
import com.norvetra.rider.sdk.location.core.LocationListener
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.sdk.utils.sp.GlobalPreference.KEY
import com.norvetra.rider.sdk.utils.sp.RxObjectSaveUtil
import com.norvetra.rider.ui.RxPopWindowWidget
import java.util.Date
import javax.inject.Inject

/**
 * Created by constructor injection, with orderService filled in afterwards by field injection, so
 * no method here can run until injection has finished.
 */
class OrderFragmentPresent @Inject constructor() : BasePresenter<IOrderFragmentContract.View>(),
    IOrderFragmentContract.Presenter {


    /**
     * Stays null until getCityCode receives a non-empty country list; after that, showCityCode
     * re-shows this widget instead of fetching the list again.
     */
    var rxPopWindowWidget: RxPopWindowWidget? = null
    /**
     * Non-null while a weight dialog is open; both listener callbacks reset it to null, so the
     * next showGoodsDialog builds a new dialog from the list it is given.
     */
    private var goodsDialog: GoodsChooseDialog? = null
    /**
     * Holds the latest successful fee result. calculateFee clears it before each request, so while
     * a request is pending or after it fails, showPriceInfoDialog and confirmOrder see null and
     * refuse to proceed.
     */
    private var calculateFeeDto: CalculateFeeDto? = null

    /**
     * lateinit, so reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var orderService: IOrderServiceModel


    /**
     * The version request is made only when the stored CLICK_UPDATE_CANCEL flag is false, and an
     * unset flag defaults to false.
     */
    override fun getAppInfoVersion() {
        if (!GlobalPreference.get(GlobalPreference.KEY.CLICK_UPDATE_CANCEL, false)!!) {
            orderService.getAppVersion(object : ResultCallBack<Any>() {
                override fun onSuccess(response: Any) {
                    // The check uses response.toString(), so any response whose text form is
                    // non-empty becomes a non-forced update prompt carrying that text as its
                    // message.
                    if (!TextUtils.isEmpty(
                            response.toString()
                        )
                    ) {
                        val updateAppInfoBean = UpdateAppInfoBean().also {
                            it.message = response.toString()
                            it.isForce = false
                        }
                        showForceAppFragment(updateAppInfoBean)
                    } else {
                        Logger.e("版本无需更新")
                    }
                }

            })
        }
    }


    override fun getSurpriseDeliveryConfig() {
        // The city id falls back to 83 when nothing is stored. The same key is written by
        // detail2SubmitOrderDto and the city picker, so the config follows whichever city was set
        // last.
        val orderCityId = GlobalPreference.get<Int>(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83)
        orderService.getSurpriseDeliveryConfig(
            orderCityId!!,
            object :
                ResultCallBack<CalculateConfigDto>() {
                override fun onSuccess(response: CalculateConfigDto) {
                    // Only the success path is overridden here; the response is passed to the view
                    // unchanged.
                    view.getSurpriseSuccess(response)
                }


            })
    }

    /**
     * 详情界面转换提交的对象
     */
    override fun detail2SubmitOrderDto(dto: OrderDetailsDto) {
        val submitOrderDto = SubmitOrderDto()
        // These preferences are written before the order is built, so later reads in
        // getWeightStrategy and getSurpriseDeliveryConfig use this order's city and
        // transportation. currency must be non-null or the call throws.
        GlobalPreference.set(KEY.GLOBAL_CITY_CURRENCY, dto.currency!!)
        GlobalPreference.set(KEY.GLOBAL_ORDRE_CITY_ID, dto.cityId)
        GlobalPreference.set(KEY.GLOBAL_TRANSPORTATION, dto.transportation)
        submitOrderDto.cityId = dto.cityId
        submitOrderDto.currency = dto.currency
        // The first task supplies every sender field. tasks must be non-null and non-empty,
        // otherwise this line throws.
        val bean: OrderDetailsDto.TasksBean = dto.tasks?.get(0)!!
        submitOrderDto.fromMobile = bean.fromMobile
        submitOrderDto.fromAddress = bean.fromAddress
        submitOrderDto.fromAddressDetail = bean.fromAddrDetail
        submitOrderDto.fromUserName = bean.fromName
        submitOrderDto.additionFee = dto.additionFee
        submitOrderDto.fromLat = bean.fromLatitude!!.toDouble()
        submitOrderDto.fromLng = bean.fromLongitude!!.toDouble()

        submitOrderDto.transportation = dto.transportation
        submitOrderDto.remarks = dto.remark
        // The rebuilt order is always set to immediate appointment, whatever the timing of the
        // order in the details.
        submitOrderDto.appointType = OrderAppointTypeEnum.ORDER_IMMEDIATE.type
        // This keeps a list that SubmitOrderDto may already provide and creates one only when it
        // is null.
        if (submitOrderDto.toAddressList == null) {
            submitOrderDto.toAddressList = ArrayList()
        }
        // Each task becomes one destination, the first task included. For example, 3 tasks give 3
        // entries in task order, all sharing the first task's sender.
        for (tasksBean in dto.tasks!!) {
            val toAddressListBean = SubmitOrderDto.ToAddressListBean()
            toAddressListBean.toMobile = tasksBean.toMobile
            toAddressListBean.toAddress = tasksBean.toAddress
            toAddressListBean.toAddressDetail = tasksBean.toAddrDetail
            toAddressListBean.toUserName = tasksBean.toName
            toAddressListBean.toLat = tasksBean.toLatitude!!.toDouble()
            toAddressListBean.toLng = tasksBean.toLongitude!!.toDouble()
            submitOrderDto.toAddressList?.add(toAddressListBean);
        }


        // Only hands the rebuilt order to the view; no fee is calculated at this point.
        view.resetOrderUi(submitOrderDto)
    }

    /**
     * An order that fails verifyOrderInfo gets calculateFeeFail at once and no network request is
     * made.
     */
    override fun calculateFee(submitOrderInfo: SubmitOrderDto) {
        if (verifyOrderInfo(submitOrderInfo)) {
            calculateFeeDto = null
            orderService.calculateFee(submitOrderInfo, object : ResultCallBack<CalculateFeeDto>() {
                override fun onSuccess(response: CalculateFeeDto) {
                    calculateFeeDto = response
                    view.updatePriceInfoUi(response)
                }

                // super.onError runs first; the view calls are wrapped so that an exception from
                // them is printed instead of propagating out of the callback.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    try {
                        view.showErrorToast(getString(R.string.price_calculation_failed))
                        view.calculateFeeFail()
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            })
        } else {
            view.calculateFeeFail()
        }
    }

    /**
     * Latitude or longitude equal to 0.0 counts as unset. toAddressList is only checked for null,
     * so an empty list passes. goodsName is dereferenced with !!, so a null name throws instead of
     * returning false. Example: a complete order with weight 0 returns false.
     */
    private fun verifyOrderInfo(order: SubmitOrderDto): Boolean {
        if (0.0 != order.fromLat &&
            0.0 != order.fromLng &&
            order.toAddressList != null &&
            order.cityId != 0 &&
            order.weight != 0 &&
            order.goodsName!!.isNotEmpty() &&
            order.transportation != 0 &&
            order.appointType != -1
        ) {
            return true
        }
        return false
    }


    /**
     * Opens the goods dialog only when sender, city, transportation and the first destination are
     * set while weight is still 0 and goodsName is empty. Because && short-circuits, the null
     * check on toAddressList runs before the [0] index, but an empty list still throws at the
     * index.
     */
    override fun verifyShowGoodDialog(order: SubmitOrderDto) {
        if (0.0 != order.fromLat &&
            0.0 != order.fromLng &&
            order.cityId != 0 &&
            order.weight == 0 &&
            order.goodsName.isEmpty() &&
            order.transportation != 0 &&
            order.toAddressList != null &&
            0.0 != order.toAddressList!![0].toLat
        ) {
            view.showGoodDialog()
        }
    }


    /**
     * The first call only starts the fetch that builds rxPopWindowWidget; getCityCode never calls
     * show, so the widget is displayed only on a later call.
     */
    override fun showCityCode() {
        if (null == rxPopWindowWidget) {
            getCityCode()
        } else {
            rxPopWindowWidget?.show()
        }

    }

    /**重量选择
     */
    override fun showGoodsDialog(dto: List<WeightStrategyNewDto>) {
        // A call made while a dialog is already open is ignored, so repeated triggers cannot stack
        // dialogs.
        if (null == goodsDialog) {
            Logger.i("showGoodsDialog == null")
            // The dialog receives a mutable copy of the list, not the caller's list itself.
            goodsDialog = GoodsChooseDialog(context, dto.toMutableList()).apply {
                setListener(object : GoodsChooseDialog.Listener {
                    override fun onOk(weightStrategyNewDto: WeightStrategyNewDto, weight: Int) {
                        goodsDialog = null
                        view.changeGoodAndWeight(weightStrategyNewDto, weight)
                    }

                    override fun onCancel() {
                        goodsDialog = null
                        view.cancelGoodDialog()
                    }
                })
                // Stretches the dialog window to full screen; window must be non-null at this
                // point.
                window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                show()
            }
        }

    }

    /**
     * extraPickup is passed to the time dialog as given. Cancel does nothing, and onOk forwards
     * the status and a date that may be null.
     */
    override fun showSenderTimeDialog(extraPickup: Int) {
        Logger.e("extraPickup={$extraPickup}")

        val payTimeDialog = PickUpTimeDialog(context, extraPickup)
        payTimeDialog.setListener(object : PickUpTimeDialog.Listener {
            override fun onCancel() {
            }

            override fun onOk(status: Int, date: Date?) {
                view.updatePicUpData(status, date)
            }
        })
        payTimeDialog.show()
    }

    override fun showAdditionalServicesDialog(order: SubmitOrderDto) {
        val bundle = Bundle()
        // The whole order is serialized into the bundle, so the service fragment works on a copy.
        bundle.putSerializable(IntentKey.KEY_SUBMIT_DTO,order)
        RouteManager.showServiceFragment(context,bundle)

    }

    override fun showAddTipsDialog() {
        val dialog = TipDialog(context)
        dialog.setListener(object : TipDialog.TipOnListener {
            // The chosen tip amount goes straight to the view; cancelling leaves the order
            // unchanged.
            override fun onOk(tips: Int) {
                view.updateAddTipsDialog(tips)
            }

            override fun onCancel() {}
        })
        dialog.show()
    }

    override fun showNoteDialog(weightRightText: String) {
        val bundle = Bundle()
        // The note text reaches the note fragment only through the bundle under KEY_NOTE_MESSAGE.
        bundle.putString(IntentKey.KEY_NOTE_MESSAGE,weightRightText)
        RouteManager.showNoteFragment(context,bundle)
    }

    override fun showPriceInfoDialog(submitOrderInfo: SubmitOrderDto) {
        // With no fee result the call returns silently. Otherwise the dialog also needs a non-null
        // currency.
        if (null == calculateFeeDto) return
        PriceExplainDialog(
            context,
            submitOrderInfo.cityId,
            submitOrderInfo.currency!!,
            calculateFeeDto!!,
            submitOrderInfo.transportation
        ).show()
    }


    /**
     * The initial request only loads the city codes that back the city picker.
     */
    override fun request() {
        getCityCode()
    }

    fun getWeightStrategy() {
        // Transportation defaults to 4 and the city id to 83 when unset. Both keys are the ones
        // written by detail2SubmitOrderDto and the city picker.
        val transportation =
            GlobalPreference.get<Int>(GlobalPreference.KEY.GLOBAL_TRANSPORTATION, 4)

        val orderCityId = GlobalPreference.get<Int>(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83)
        Logger.e("getWeightStrategy transportation=$transportation orderCityId=$orderCityId")

        orderService.getWeightStrategyNew(
            orderCityId!!,
            transportation!!,
            object : ResultCallBack<List<WeightStrategyNewDto>>() {
                override fun onSuccess(response: List<WeightStrategyNewDto>) {
                    // Only a non-empty strategy list opens the weight dialog; an empty or null
                    // list does nothing.
                    if (!response.isNullOrEmpty()) {
                        showGoodsDialog(response)
                    }
                }
            })
    }


    /**
     * 获取城市
     */
    private fun getCityCode() {
        // Every successful non-empty response saves the list and replaces rxPopWindowWidget with a
        // newly built widget.
        orderService.getCountryCode(object : ResultCallBack<List<CountryListDto>>() {
            override fun onSuccess(response: List<CountryListDto>) {
                if (!response.isNullOrEmpty()) {
                    RxObjectSaveUtil.saveCountryCity(context, response)
                    rxPopWindowWidget = RxPopWindowWidget(context)
                    rxPopWindowWidget!!.setTitle(getString(R.string.order_choose_city_code))
                    rxPopWindowWidget!!.setLeftAndRightTitleVisibal(View.VISIBLE, View.GONE)
                    val adapter = OrderCityCodeAdapter(response)
                    adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>,
                            v: View,
                            position: Int
                        ) {
                            // The clicked position indexes the same response list given to the
                            // adapter, and the country's first city is taken. cityList must be
                            // non-null and non-empty.
                            val countryBean = response[position]
                            val cityListBean = countryBean.cityList?.get(0)!!
                            GlobalPreference.set(
                                GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID,
                                cityListBean.id
                            )

                            // The chosen city's max value is stored as the task-number limit.
                            GlobalPreference.set(
                                GlobalPreference.KEY.MAX_TASK_NUMBER,
                                cityListBean.max
                            )

                            //重置 城市名称
                            view.updateTitleCity(countryBean, cityListBean.name)
                            //重置交通方式
                            changeCityIdForTrans(cityListBean.id)
                            //设置货币
                            GlobalPreference.set(
                                GlobalPreference.KEY.GLOBAL_CITY_CURRENCY,
                                cityListBean.currency
                            )
                            //标记没有手动设置交通方式
                            GlobalPreference.set(
                                GlobalPreference.KEY.GLOBAL_IS_SETTING_TRANSPORTATION,
                                false
                            )

                            //如果城市切换了 更新下面的选择城市的内容
                            view.changeCityUpdateUi(countryBean)
                            //隐藏弹框
                            rxPopWindowWidget!!.cancel()
                        }
                    })
                    // The widget is configured here but not shown.
                    rxPopWindowWidget!!.setAdapter(adapter)
                }
            }
        })
    }

    fun getGoodsType() {
        orderService.getGoodsType(object : ResultCallBack<List<GoodsDto>>() {
            override fun onSuccess(response: List<GoodsDto>) {
                // The goods list is forwarded unchanged; only the success path is handled.
                view.updateGoodsResult(response)
            }
        })
    }

    override fun location() {
        // The listener is added on one newInstance result and requestLocation is called on
        // another.
        FrLocationManager.newInstance(context)
            .addListener(object : LocationListener {
                override fun onReceiveLocation(location: FrLocation) {
                    Logger.e("定位后的地址=$location")
                    // Each fix is stored twice: once as the last-location object, and once as
                    // latitude and longitude strings in GlobalPreference. It is then passed to the
                    // view.
                    RxObjectSaveUtil.saveLastLocation(context, location)
                    GlobalPreference.set(
                        GlobalPreference.KEY.GLOBAL_LOCATION_LAT,
                        location.mLatitude.toString()
                    )
                    GlobalPreference.set(
                        GlobalPreference.KEY.GLOBAL_LOCATION_LNG,
                        location.mLongitude.toString()
                    )
                    view.updateLocation(location)

                }
            })

        FrLocationManager.newInstance(context).requestLocation(context)
    }


    override fun upLocation() {
        // The server reply is only logged; nothing else changes.
        orderService.upLocation(object : ResultCallBack<String>() {
            override fun onSuccess(response: String) {
                Logger.e(response)
            }
        })
    }


    override fun confirmOrder(submitOrderInfo: SubmitOrderDto) {
        // Without a fee result the user is asked to wait, so calculateFee must have succeeded
        // first.
        if (null == calculateFeeDto) {
            view.showErrorToast(getString(R.string.toast_waiting_calculateFee))
            return
        }
        // Counts destinations missing a recipient name or mobile. For example, with 3 destinations
        // where one has an empty mobile, the count is 1 and submission is blocked below.
        val incompleteCount = submitOrderInfo.toAddressList!!.count { bean ->
           !(!TextUtils.isEmpty(bean.toUserName) && !TextUtils.isEmpty(bean.toMobile))
        }
        // The destination count above runs before this check, so toAddressList must already be
        // non-null on entry.
        if (verifyOrderInfo(submitOrderInfo)) {
            // Sender name and mobile are checked here, in addition to every destination's
            // recipient name and mobile.
            if (TextUtils.isEmpty(submitOrderInfo.fromUserName)
                || TextUtils.isEmpty(submitOrderInfo.fromMobile)
                || incompleteCount != 0
            ) {
                view.showErrorToast(getString(R.string.submit_order_name_mobile_fail))
                return
            }
            val bundle = Bundle()
            bundle.putSerializable(
                IntentKey.KEY_SUBMIT_ORDER_INFO,
                submitOrderInfo
            )
            // The order and the fee result are both serialized, so the confirmation fragment
            // receives copies of both.
            bundle.putSerializable(IntentKey.KEY_ORDER_CALCULATEFEE, calculateFeeDto!!)
            RouteManager.showConfirOrderFragment(context, bundle)
        } else {
            // An order that fails verification gets the general submit tip through showToast, not
            // showErrorToast.
            view.showToast(getString(R.string.submit_order_tips))
        }
    }

    override fun jumpMessageFragment() {
        val bundle = Bundle()
        // The web fragment reads the plain keys "title" and "url", with the URL taken from
        // BaseUrlConfig.
        bundle.putString("title",getString(R.string.title_notify_message))
        bundle.putString("url",BaseUrlConfig.URL_H5_NOTIFYCATION.toString())
        RouteManager.showWebFragment(context,bundle)
    }

    override fun addAddress() {

    }

    override fun showAffirmOrderDialog() {

    }


}
