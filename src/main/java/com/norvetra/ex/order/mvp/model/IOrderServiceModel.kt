/*
 * Declares the order-side data operations that OrderModelModule binds to OrderModelService for the
 * order fragments. Every method returns Unit and hands its result to a callback: a
 * ResponseCallBack parameterised with the expected payload type, or IDownSuccess for
 * downCourierImg, which also needs an Android Context, an object key and a local picture path. The
 * operations span service and region lookups, fee quoting and ordering, order history and
 * cancellation, address and place search, routing, trajectories, wallet data and courier
 * favourites.
 */
package com.norvetra.ex.order.mvp.model

import android.content.Context
import com.norvetra.ex.order.mvp.bean.ServiceDto
import com.norvetra.ex.order.mvp.model.dto.AutoCompleteDto
import com.norvetra.ex.order.mvp.model.dto.CalculateConfigDto
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.ex.order.mvp.model.dto.CancelOrderTagDto
import com.norvetra.ex.order.mvp.model.dto.CandidatesDto
import com.norvetra.ex.order.mvp.model.dto.CouponCalculateFeeRequest
import com.norvetra.ex.order.mvp.model.dto.GoodsDto
import com.norvetra.ex.order.mvp.model.dto.HistoryAddressDto
import com.norvetra.ex.order.mvp.model.dto.OrderDetailsDto
import com.norvetra.ex.order.mvp.model.dto.SubmitDto
import com.norvetra.ex.order.mvp.model.dto.SubmitOrderDto
import com.norvetra.ex.order.mvp.model.dto.TrajectoryDto
import com.norvetra.ex.order.mvp.model.dto.WeightStrategyDto
import com.norvetra.ex.order.mvp.model.dto.WeightStrategyNewDto
import com.norvetra.rider.map.base.bean.RouteType
import com.norvetra.rider.map.base.bean.SearchAddressBean
import com.norvetra.rider.map.base.bean.SearchRouteBean
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.ResponseCallBack
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.CityCode
import com.norvetra.rider.sdk.base.module.sdk.bean.MyWalletInfoDto
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto
import com.norvetra.rider.sdk.base.module.sdk.order.bean.HistoryOrderDto
import com.norvetra.rider.sdk.base.module.sdk.oss.IDownSuccess
import com.norvetra.rider.sdk.location.core.FrLocation

/**
 * Paging is caller-driven: getHistoryOrderList takes pageNo, pageSize and a type filter,
 * getHistoryAddress takes pageNum and pageSize scoped by cityId and type, and both deliver
 * BasePageInfo wrappers. The weight strategy, pay config, surprise delivery config and address
 * removal calls each take a cityId Int, so a city must be known before they are made. searchKey
 * and findPlaceFromText take a url String instead of separate fields, so building that string
 * falls to the caller, while nearBySearch takes only a key.
 */
interface IOrderServiceModel {

    /**
     * 更新定位
     * @param listener
     */
    fun upLocation(
        listener: ResponseCallBack<String>
    )

    /**
     * 获取服务列表
     * @param listener
     */
    fun getService(
        listener: ResponseCallBack<List<ServiceDto>>
    )

    /**
     * 获取城市编码
     * @param listener
     */
    fun getCityCode(
        listener: ResponseCallBack<List<CityCode>>
    )


    /**
     * Unlike getCityCode, which delivers a read-only List of CityCode, this callback receives a
     * MutableList of CountryListDto, so the receiver may sort, filter or add entries in place
     * without copying. It takes no filter argument, so any narrowing of the result happens on the
     * caller's side.
     */
    fun getCountryCode(
        listener: ResponseCallBack<MutableList<CountryListDto>>
    )

    /**
     * 获取运费
     * @param dto
     * @param listener
     */
    fun calculateFee(
        dto: SubmitOrderDto,
        listener: ResponseCallBack<CalculateFeeDto>
    )

    /**
     * 下单请求
     * @param dto
     * @param listener
     */
    fun orderSubmit(
        dto: SubmitOrderDto,
        listener: ResponseCallBack<SubmitDto>
    )


    /**
     * Takes a CouponCalculateFeeRequest, not the SubmitOrderDto used by calculateFee and
     * orderSubmit, yet answers with the same CalculateFeeDto, so code that shows a quote can
     * handle a promo-checked quote the same way. Further down, orderCancel pairs the order number
     * with a force flag, saveCancelReason sends the reason as a free String, and collect receives
     * the item's current oldCollectionStatus rather than a target status.
     */
    fun verifyPromoCode(
        request: CouponCalculateFeeRequest,
        listener: ResponseCallBack<CalculateFeeDto>
    )



    /**
     * 订单取消
     * @param orderNumber
     * @param listener
     */
    fun orderCancel(
        orderNumber: String,
        force: Boolean,
        listener: ResponseCallBack<String>
    )

    /**
     * 获取用户信息
     * @param listener
     */
    fun getUserInfo(
        listener: ResponseCallBack<UserInfo>
    )

    /**
     * 历史订单
     * @param pageNo
     * @param pageSize
     * @param type
     * @param listener
     */
    fun getHistoryOrderList(
        pageNo: Int,
        pageSize: Int,
        type: Int,
        listener: ResponseCallBack<BasePageInfo<HistoryOrderDto>>
    )

    /**
     * 取消原因
     * @param listener
     */
    fun getCancelReasons(
        listener: ResponseCallBack<List<CancelOrderTagDto>>
    )

    /**
     * 查询历史地址列表
     * @param listener
     */
    fun getHistoryAddress(
        cityId: Int,
        pageNum: Int,
        pageSize: Int,
        type: Int,
        listener: ResponseCallBack<BasePageInfo<HistoryAddressDto>>
    )

    /**
     * 订单详情
     * @param orderNumber
     * @param listener
     */
    fun orderDetail(
        orderNumber: String,
        listener: ResponseCallBack<OrderDetailsDto>
    )

    /**
     * 删除地址
     * @param cityId
     */
    fun removeAddress(
        cityId: Int,
        addressId: Long,
        listener: ResponseCallBack<String>
    )

    /**
     * 保存取消原因
     * @param orderNumber
     * @param abortReason
     * @param listener
     */
    fun saveCancelReason(
        orderNumber: String,
        abortReason: String,
        listener: ResponseCallBack<String>
    )

    /**
     * 重量配置新版
     * @param transportation
     * @param listener
     */
    fun getWeightStrategyNew(
        cityId: Int,
        transportation: Int,
        listener: ResponseCallBack<List<WeightStrategyNewDto>>
    )

    /**
     * 重量配置
     * @param transportation
     * @param listener
     */
    fun getWeightStrategy(
        cityId: Int,
        transportation: Int,
        listener: ResponseCallBack<List<WeightStrategyDto>>
    )

    /**
     *
     * @param cityId
     * @param listener
     */
    fun getPayConfig(
        cityId: Int,
        listener: ResponseCallBack<String>
    )



    /**
     * 商品类型
     */
    fun getGoodsType(listener: ResponseCallBack<List<GoodsDto>>)

    /**
     * 附近查询
     * @param key
     * @param listener
     */
    fun nearBySearch(
        key: String,
        listener: ResponseCallBack<SearchAddressBean>
    )

    /**
     * 查询关键词
     * @param url
     * @param listener
     */
    fun searchKey(
        url: String,
        listener: ResponseCallBack<AutoCompleteDto>
    )

    /**
     * 查询 输入文字 找坐标
     * @param url
     * @param listener
     */
    fun findPlaceFromText(
        url: String,
        listener: ResponseCallBack<CandidatesDto>
    )

    /**
     * v2 Driection
     * @param routeType
     * @param fromLocation
     * @param toLocation
     * @param listener
     */
    fun searchRoute(
        routeType: RouteType,
        fromLocation: FrLocation,
        toLocation: FrLocation,
        listener: ResponseCallBack<SearchRouteBean>,
    )

    /**
     * 订单轨迹
     * @param orderNumber
     * @param orderId
     * @param listener
     */
    fun trajectory(
        orderNumber: String,
        orderId: Long,
        listener: ResponseCallBack<TrajectoryDto>
    )

    /**
     * 供快递小哥头像使用
     * @param context
     * @param objKey
     * @param picPath
     * @param listener
     */
    fun downCourierImg(
        context: Context,
        objKey: String,
        picPath: String,
        listener: IDownSuccess
    )

    /**
     * flashrider下载回执
     * @param orderNumber
     * @param listener
     */
    fun sendReceiptRequest(
        orderNumber: String,
        listener: ResponseCallBack<String>
    )

    /**
     * flashrider版本
     * @param listener
     */
    fun getAppVersion(
        listener: ResponseCallBack<Any>
    )

    /**
     * 收藏接单flashrider
     * @param type 收藏类型
     */
    fun favorCourier(
        orderNumber: String,
        type: Int,
        resultCallBack: ResponseCallBack<String>
    )

    /**
     * 收藏/取消收藏
     */
    fun collect(id: Long, oldCollectionStatus: Int, listener: ResponseCallBack<String>)

    /**
     * 惊喜取件授权
     */
    fun getSurpriseDeliveryConfig(
        cityId: Int,
        listener: ResponseCallBack<CalculateConfigDto>
    )


    /**
     * 钱包信息
     */
    fun getWalletInfo(listener: ResponseCallBack<MyWalletInfoDto>)

}
