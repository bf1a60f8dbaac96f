package com.norvetra.ex.user.mvp.mode

import android.content.Context
import com.norvetra.ex.user.mvp.mode.dto.AccountTransactionsDto
import com.norvetra.ex.user.mvp.mode.dto.CouponsDto
import com.norvetra.ex.user.mvp.mode.dto.FavorDto
import com.norvetra.ex.user.mvp.mode.dto.FlashRiderDto
import com.norvetra.ex.user.mvp.mode.dto.LoginSuccess
import com.norvetra.ex.user.mvp.mode.dto.NewRechargeDto
import com.norvetra.ex.user.mvp.mode.dto.WalletTransTypesDto
import com.norvetra.ex.user.mvp.present.contract.IFlashRider
import com.norvetra.ex.user.mvp.present.contract.IMyCoupons
import com.norvetra.ex.user.mvp.present.contract.IMyFailureCoupons
import com.norvetra.ex.user.mvp.present.contract.IUserContract
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.ResponseCallBack
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BaseOnLineFragmentPresenter
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.CityCode
import com.norvetra.rider.sdk.base.module.sdk.bean.MyWalletInfoDto
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto
import com.norvetra.rider.sdk.base.module.sdk.order.bean.HistoryOrderDto
import com.norvetra.rider.sdk.base.module.sdk.oss.IDownSuccess

/**
 * User页面相关业务接口
 */
interface IUserModelService {
    /**
     * 获取支持城市
     */
    fun getCityCode(listener: ResponseCallBack<List<CityCode>>)

    /**
     * 获取支持国家
     */
    fun getCountryCode(listener: ResponseCallBack<List<CountryListDto>>)

    /**
     * 发送验证码
     */
    fun sendMsg(mobile: String, listener: ResponseCallBack<String>)

    /**
     * 登陆
     */
    fun login(mobile: String, msm: String, listener: ResponseCallBack<LoginSuccess>)

    /**
     * 登出
     */
    fun loginOut(listener: ResponseCallBack<String>)

    /*
     * 获取交易类型
     */
    fun getTransType(listener: ResponseCallBack<List<WalletTransTypesDto>>)

    /**
     * 获取用户信息
     */
    fun getUserInfo(listener: ResponseCallBack<UserInfo>)

    /**
     * 交易明细
     */
    fun getTransList(sTime: String, eTime: String, pageNo: Int, pageSize: Int, transType: Int,
                     listener: ResponseCallBack<BasePageInfo<AccountTransactionsDto>>)

    /**
     * 绑定推荐邮箱
     */
    fun bindEmail(email: String, listener: ResponseCallBack<Any>)

    /**
     * 推荐码绑定
     */
    fun bindInviteCode(code: String, resultCallBack: ResponseCallBack<String>)

    /**
     * Historical order list
     */
    fun getHistoryOrderList(pageNo: Int, pageSize: Int, type: Int,
                            listener: BasePresenter<IUserContract.View>.ResultCallBack<BasePageInfo<HistoryOrderDto>>)

    /**
     * 获取钱包首页
     */
    fun getMyWalletInfo(resultCallBack: ResponseCallBack<MyWalletInfoDto>)

    /**
     * Rider list
     */
    fun getFlashRiderInfo(pageNo: Int, pageSize: Int, status: Int,
                          resultCallBack: ResponseCallBack<BasePageInfo<FlashRiderDto>>)

    /**
     * app版本
     */
    fun getAppVersion(resultCallBack: ResponseCallBack<Any>)

    /**
     * 充值参数
     */
    fun getRechargeList(resultCallBack: ResponseCallBack<List<NewRechargeDto>>)

    /**
     * 收藏或屏蔽骑手列表
     */
    fun getFavorCourierList(pageNum: Int, pageSize: Int, type: Int, resultCallBack: ResponseCallBack<BasePageInfo<FavorDto>>)

    /**
     * 解除屏蔽、收藏
     */
    fun cancelFavorOrBlockList(id: Long,
                               resultCallBack: BaseOnLineFragmentPresenter<IFlashRider.View>.OnLineResultCallBack<String>)

    /**
     * 屏蔽收藏骑手
     */
    fun favorForBlockList(id: Long, value: Int,
                          resultCallBack: BaseOnLineFragmentPresenter<IFlashRider.View>.OnLineResultCallBack<String>)

    /**
     * 批量解除屏蔽收藏骑手
     */
    fun batchDeleteCourier(ids: List<Long>, resultCallBack: ResponseCallBack<String>)

    /**
     * 获取个人账户可用优惠券列表
     */
    fun getCouponsInfo(pageNo: Int, pageSize: Int, type: Int,
                       responseCallBack: BasePresenter<IMyCoupons.View>.ResultCallBack<BasePageInfo<CouponsDto>>)

    /**
     * 获取订单下单使用的可用优惠券列表
     */
    fun getOrderCouponsInfo(pageNo: Int, pageSize: Int, status: Int, orderNumber: String, paymentType: String,
                            resultCallBack: BasePresenter<IMyCoupons.View>.ResultCallBack<BasePageInfo<CouponsDto>>)

    /**
     * 兑换优惠券
     */
    fun exchangeCoupons(couponsCode: String, resultCallBack: ResponseCallBack<String>)

    /**
     * 下单页兑换优惠券
     */
    fun exchangeOrderCoupons(couponsCode: String, cityId: Int,
                             resultCallBack: BasePresenter<IMyCoupons.View>.ResultCallBack<String>)

    /**
     * 获取失效优惠券列表
     */
    fun getFailCouponsInfo(pageNo: Int, pageSize: Int, status: Int,
                           onLineResultCallBack: BaseOnLineFragmentPresenter<IMyFailureCoupons.View>.OnLineResultCallBack<BasePageInfo<CouponsDto>>)

    /**
     * 下载图片
     */
    fun downCourierImg(context: Context, objKey: String, picPath: String, listener: IDownSuccess)

    /**
     * 获取支付方式
     */
    fun getPayConfig(cityId: Int, listener: ResponseCallBack<String>)
}
