package com.norvetra.ex.user.mvp.mode.api

import com.norvetra.ex.user.mvp.mode.dto.AccountTransactionsDto
import com.norvetra.ex.user.mvp.mode.dto.CouponsDto
import com.norvetra.ex.user.mvp.mode.dto.FavorDto
import com.norvetra.ex.user.mvp.mode.dto.FavoriDeleteVo
import com.norvetra.ex.user.mvp.mode.dto.LoginSuccess
import com.norvetra.ex.user.mvp.mode.dto.NewRechargeDto
import com.norvetra.ex.user.mvp.mode.dto.WalletTransTypesDto
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.ResponseBean
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.CityCode
import com.norvetra.rider.sdk.base.module.sdk.bean.MyWalletInfoDto
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto
import com.norvetra.rider.sdk.base.module.sdk.order.bean.HistoryOrderDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 用户模块接口
 */
interface UserRequestService {

    /**
     * 登录
     */

    @POST("/h5/user/app/login")
    fun login(@Body body: RequestBody): Observable<ResponseBean<LoginSuccess>>

    /**
     * 登出
     */
    @GET("/h5/user/app/logout")
    fun logout(@Query("token") token: String): Observable<ResponseBean<String>>

    /**
     * 获得短信验证码
     */
    @GET("/h5/captcha")
    fun sendMsg(@Query("mobile") mobile: String): Observable<ResponseBean<String>>

    /**
     * 获得用户信息
     */
    @GET("/h5/user/info")
    fun getUserInfo(): Observable<ResponseBean<UserInfo>>

    /**
     * 版本检查
     */
    @GET("/h5/user/check/version")
    fun version(): Observable<ResponseBean<Any>>


    /**
     * 充值列表
     */
    @GET("/h5/pay/recharge/list/new")
    fun getRechargeList(): Observable<ResponseBean<List<NewRechargeDto>>>

    /**
     * 支付配置
     */
    @GET("/h5/pay/config")
    fun getPayConfig(@Query("cityId") cityId: Int): Observable<ResponseBean<String>>

    /**
     * 国家列表
     */
    @GET("/h5/country/list")
    fun getCountryList(): Observable<ResponseBean<List<CountryListDto>>>

    /**
     * 城市列表
     */
    @GET("/h5/city/list")
    fun getCityList(): Observable<ResponseBean<List<CityCode>>>


    /**
     * 邮箱绑定
     */
    @GET("/h5/user/email/bind")
    fun bind(@Query("email") email: String): Observable<ResponseBean<Any>>

    //####################################################################
    /**
     * 获取历史订单列表
     */
    @GET("/h5/order/list")
    fun getHistoryOrderList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("type") type: Int): Observable<ResponseBean<BasePageInfo<HistoryOrderDto>>>

    /**
     * 获取优惠券列表
     */
    @FormUrlEncoded
    @POST("/h5/user/coupon/list")
    fun getCouponList(@Field("pageNo") pageNo: Int, @Field("pageSize") pageSize: Int, @Field("status") status: Int): Observable<ResponseBean<BasePageInfo<CouponsDto>>>


    /**
     * 兑换优惠券
     */
    @GET("/h5/user/coupon/exchange")
    fun exchangeCoupons(@Query("couponNumber") couponsCode: String): Observable<ResponseBean<String>>

//####################################################################

    /**
     * 获取收藏骑手列表
     */
    @POST("/h5/user/favor/courier/list")
    @FormUrlEncoded
    fun getFavorCourierList(@Field("pageNo") pageNo: Int, @Field("pageSize") pageSize: Int, @Field("type") status: Int): Observable<ResponseBean<BasePageInfo<FavorDto>>>

    /**
     * 批量删除选中的收藏骑手
     *
     * @param vo 请求体，包含要删除的 id 列表
     */
    @POST("/h5/user/favor/courier/batch/delete")
    fun deleteBatchFavorCourierList(@Body vo: FavoriDeleteVo): Observable<ResponseBean<String>>

    /**
     * 删除一个收藏骑手
     *
     * @param id 骑手收藏 id
     */
    @GET("/h5/user/favor/courier/delete")
    fun deleteFavorCourier(@Query("id") id: Long): Observable<ResponseBean<String>>


    /**
     * 屏蔽或拉黑骑手
     *
     * @param type 0:屏蔽 1:拉黑
     */
    @GET("/h5/user/favor/courier/block")
    fun blockListCourier(@Query("id") id: Long, @Query("type") type: Int): Observable<ResponseBean<String>>

    /**
     * 获取交易类型列表
     */
    @GET("/h5/user/transTypes")
    fun getWalletTransTypes(): Observable<ResponseBean<List<WalletTransTypesDto>>>

    /**
     * 获取账户信息
     */
    @GET("/h5/user/account/info")
    fun getAccountInfo(): Observable<ResponseBean<MyWalletInfoDto>>

    /**
     * 获取交易列表
     */
    @FormUrlEncoded
    @POST("/h5/user/account/transactions")
    fun getTransactionsList(@Field("sTime") sTime: String, @Field("eTime") eTime: String, @Field("pageNo") pageNo: Int, @Field("pageSize") pageSize: Int, @Field("transType") transType: Int): Observable<ResponseBean<BasePageInfo<AccountTransactionsDto>>>

    /**
     * 获取使用券列表
     */
    @FormUrlEncoded
    @POST("/h5/order/coupon/list")
    fun getOrderCouponList(@Field("pageNo") pageNo: Int, @Field("pageSize") pageSize: Int, @Field("status") status: Int, @Field("orderNumber") orderNumber: String, @Field("paymentType") paymentType: String): Observable<ResponseBean<BasePageInfo<CouponsDto>>>

    /**
     * 兑换优惠券
     */
    @GET("/h5/order/coupon/exchange")
    fun exchangeOrderCoupons(@Query("couponNumber") couponNumber: String, @Query("cityId") cityId: Int): Observable<ResponseBean<String>>

    /**
     * 邀请码
     */
    @GET("/h5/user/inviteCourierCode/bind")
    fun inviteCourierCode(@Query("inviteCourierCode") inviteCourierCode: String): Observable<ResponseBean<String>>

}
