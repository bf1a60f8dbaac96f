/*
 * Declares the Retrofit HTTP API for orders, addresses, wallet and user data. Each call returns an
 * RxJava Observable that sends its request only when subscribed. Most endpoints reply inside a
 * ResponseBean envelope. The three @Url lookups return their DTOs bare, and they and the route
 * search take a full URL built by the caller. Reads pass their arguments as query strings, price
 * calculation and order submission post a serialized SubmitOrderDto, and coupon and promo pricing
 * send form fields.
 */
package com.norvetra.ex.user.mvp.mode.api

import com.norvetra.ex.order.mvp.bean.ServiceDto
import com.norvetra.ex.order.mvp.model.dto.AutoCompleteDto
import com.norvetra.ex.order.mvp.model.dto.CalculateConfigDto
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.ex.order.mvp.model.dto.CancelOrderTagDto
import com.norvetra.ex.order.mvp.model.dto.CandidatesDto
import com.norvetra.ex.order.mvp.model.dto.GoodsDto
import com.norvetra.ex.order.mvp.model.dto.HistoryAddressDto
import com.norvetra.ex.order.mvp.model.dto.OrderDetailsDto
import com.norvetra.ex.order.mvp.model.dto.SubmitDto
import com.norvetra.ex.order.mvp.model.dto.SubmitOrderDto
import com.norvetra.ex.order.mvp.model.dto.TrajectoryDto
import com.norvetra.ex.order.mvp.model.dto.UpLocationDtos
import com.norvetra.ex.order.mvp.model.dto.WeightStrategyDto
import com.norvetra.ex.order.mvp.model.dto.WeightStrategyNewDto
import com.norvetra.rider.map.base.bean.SearchAddressBean
import com.norvetra.rider.map.base.bean.SearchRouteBean
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.ResponseBean
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.CityCode
import com.norvetra.rider.sdk.base.module.sdk.bean.MyWalletInfoDto
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto
import com.norvetra.rider.sdk.base.module.sdk.order.bean.HistoryOrderDto
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit builds the implementation from these annotations, and the converter set on that
 * Retrofit instance turns each reply into the declared type. Paths starting with '/' replace the
 * base URL's path. The two weightStrategy paths have no slash, so they are appended to the base
 * URL's own path and differ from the others only when that base has a path segment.
 */
interface OrderRequestService {

    /**
     * 获取自动补全
     */
    @GET
    fun findPlaceFromText(@Url url: String): Observable<CandidatesDto>

    /**
     * Nearby poi
     */
    @GET
    fun nearBySearch(@Url url: String): Observable<SearchAddressBean>

    /**
     * 获取历史自动补全
     */
    @GET
    fun autoComplete(@Url url: String): Observable<AutoCompleteDto>

    /**
     * 获取城市列表
     */
    @GET("/h5/city/list")
    fun getCityList(): Observable<ResponseBean<List<CityCode>>>

    /**
     * 获取计算参数
     */
    @GET("/h5/order/calculate/config")
    fun calculateConfig(@Query("cityId") cityId: Int): Observable<ResponseBean<CalculateConfigDto>>

    /**
     * 计算价格
     */
    @POST("/h5/order/calculateFee")
    fun calculateFee(@Body body: SubmitOrderDto): Observable<ResponseBean<CalculateFeeDto>>

    /**
     * 计算优惠劵价格
     */
    @FormUrlEncoded
    @POST("/h5/order/coupon/calculateFee")
    fun couponCalculateFee(@Field("couponNumber") couponNumber: String,
                           @Field("orderNumber") orderNumber: String,
                           @Field("paymentType") paymentType: Int): Observable<ResponseBean<CalculateFeeDto>>

    /**
     * 计算活动价格
     */
    @FormUrlEncoded
    @POST("/h5/order/promo/calculateFee")
    fun promoCalculateFee(@Field("couponGroupId") couponGroupId: String,
                          @Field("orderNumber") orderNumber: String,
                          @Field("paymentType") paymentType: Int,
                          @Field("couponId") couponId: String): Observable<ResponseBean<CalculateFeeDto>>

    /**
     * 提交订单
     */
    @POST("/h5/order/submit")
    fun orderSubmit(@Body body: SubmitOrderDto): Observable<ResponseBean<SubmitDto>>

    /**
     * 获取所有国家
     */
    @GET("/h5/country/list")
    fun getCountryList(): Observable<ResponseBean<MutableList<CountryListDto>>>

    /**
     * 获取订单详情
     */
    @GET("/h5/order/detail")
    fun orderDetail(@Query("orderNumber") orderNumber: String): Observable<ResponseBean<OrderDetailsDto>>

    /**
     * cancel order
     */
    @GET("/h5/order/cancel")
    fun orderCancel(@Query("orderNumber") orderNumber: String,
                    @Query("force") force: Boolean): Observable<ResponseBean<String>>

    /**
     * 上传位置
     */
    @POST("/h5/user/app/uplocation")
    fun upLocation(@Body body: UpLocationDtos): Observable<ResponseBean<String>>

    /**
     * 获取账户信息
     */
    @GET("/h5/user/account/info")
    fun getWalletInfo(): Observable<ResponseBean<MyWalletInfoDto>>

    /**
     * 获取预约单历史列表
     */
    @GET("/h5/order/list")
    fun getHistoryOrderList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int,
                            @Query("type") type: Int): Observable<ResponseBean<BasePageInfo<HistoryOrderDto>>>

    /**
     * 获取用户信息
     */
    @GET("/h5/user/info")
    fun getUserInfo(): Observable<ResponseBean<UserInfo>>

    /**
     * 喜欢当前骑手
     */
    @GET("/h5/order/favor/courier")
    fun getFavorCourier(@Query("orderNumber") orderNumber: String,
                        @Query("type") type: Int): Observable<ResponseBean<String>>


    /**
     * my delivery parameter
     */
    @GET("h5/fee/weightStrategy/new")
    fun getWeightStrategyNew(@Query("cityId") cityId: String,
                             @Query("transportation") transportation: Int): Observable<ResponseBean<List<WeightStrategyNewDto>>>

    /**
     * my delivery parameter
     */
    @GET("h5/fee/weightStrategy")
    fun getWeightStrategy(@Query("cityId") cityId: String,
                          @Query("transportation") transportation: Int): Observable<ResponseBean<List<WeightStrategyDto>>>

    /**
     * 规划路线
     */
    @GET
    fun searchMapRoute(@Url url: String): Observable<ResponseBean<SearchRouteBean>>

    /**
     * 支付方式
     */
    @GET("/h5/pay/config")
    fun payConfig(@Query("cityId") cityId: Int): Observable<ResponseBean<String>>

    /**
     * price list
     */
    @GET("/h5/fee/upPrices")
    fun getServiceInfo(@Query("cityId") cityId: String): Observable<ResponseBean<List<ServiceDto>>>

    /**
     * 收藏地址
     */
    @GET("/h5/address/collect")
    fun collect(@Query("oldCollectionStatus") oldCollectionStatus: Int, @Query("id") id: Long): Observable<ResponseBean<String>>

    /**
     * Sends no parameters, and the payload is typed Any, so callers must inspect or cast whatever
     * the converter produced.
     */
    @GET("/h5/user/check/version")
    fun version(): Observable<ResponseBean<Any>>

    /**
     * 获取历史地址列表
     */
    @GET("/h5/address/list")
    fun getAddressList(@Query("cityId") cityId: Int, @Query("pageNo") pageNo: Int,
                       @Query("pageSize") pageSize: Int,
                       @Query("type") type: Int): Observable<ResponseBean<BasePageInfo<HistoryAddressDto>>>

    /**
     * 删除地址
     */
    @GET("/h5/address/delete")
    fun removeAddress(@Query("cityId") cityId: Int, @Query("addressId") addressId: Long): Observable<ResponseBean<String>>

    /**
     * Fetches the goods tag list inside the envelope. An empty list is a valid reply that callers
     * must handle.
     */
    @GET("/h5/order/goodTags")
    fun goodTags(): Observable<ResponseBean<List<GoodsDto>>>

    /**
     * The free-text reason travels in the query string, which Retrofit URL-encodes, so spaces and
     * non-ASCII text arrive intact but long reasons lengthen the URL.
     */
    @GET("/h5/order/saveCancelReason")
    fun saveCancelReason(@Query("orderNumber") orderNumber: String,
                         @Query("abortReason") abortReason: String): Observable<ResponseBean<String>>

    /**
     * Returns the reason tags to choose from. The chosen text goes back to the server as a plain
     * String through saveCancelReason.
     */
    @GET("/h5/order/cancelReasons")
    fun cancelReasons(): Observable<ResponseBean<List<CancelOrderTagDto>>>

    /**
     * Looks up an order's trajectory by its order number alone.
     */
    @GET("/h5/order/trajectory")
    fun trajectory(@Query("orderNumber") orderNumber: String): Observable<ResponseBean<TrajectoryDto>>

    /**
     * Same endpoint as trajectory, but orderId is also sent as its decimal text, giving
     * ?orderNumber=A1&orderId=42.
     */
    @GET("/h5/order/trajectory")
    fun trajectory2(@Query("orderNumber") orderNumber: String,
                    @Query("orderId") orderId: Long): Observable<ResponseBean<TrajectoryDto>>

    /**
     * Triggers the receipt endpoint for one order with a GET. The String payload holds only the
     * server's reply.
     */
    @GET("/h5/user/email/receipt")
    fun sendReceiptRequest(@Query("orderNumber") orderNumber: String): Observable<ResponseBean<String>>

}
