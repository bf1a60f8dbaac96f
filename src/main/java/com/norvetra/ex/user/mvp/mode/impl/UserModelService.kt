/*
 * Serves as the user-side data layer. Nearly every method forwards its arguments to a call built
 * by getRequestServer() and passes that call to the inherited request helper together with the
 * caller's callback, so results reach presenters through their ResponseCallBack variants. A few
 * methods first prepare their input: the batch delete wraps ids in a FavoriDeleteVo, login packs
 * its fields into a request body, and logout reads the stored token. downCourierImg takes a
 * different path: it creates the OSS manager on a new thread, then starts the download from the
 * main thread into a file under FILE_DIR.
 */
package com.norvetra.ex.user.mvp.mode.impl

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment

import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.mode.dto.AccountTransactionsDto
import com.norvetra.ex.user.mvp.mode.dto.CouponsDto
import com.norvetra.ex.user.mvp.mode.dto.FavorDto
import com.norvetra.ex.user.mvp.mode.dto.FavoriDeleteVo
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
import com.norvetra.rider.sdk.base.module.sdk.oss.OssServiceManager
import com.norvetra.rider.sdk.utils.RxFileTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.HashMap

import javax.inject.Inject

import okhttp3.RequestBody

class UserModelService @Inject constructor() : UserBaseModel(), IUserModelService {

    /**
     * Evaluated once per instance, at construction, from the external storage root plus "oss/".
     * For example, a root of "/storage/emulated/0" gives "/storage/emulated/0/oss/", the folder
     * downCourierImg writes into.
     */
    val FILE_DIR = Environment.getExternalStorageDirectory().absolutePath + File.separator + "oss/"

    /**
     * 批量删除快递员
     * */
    override fun batchDeleteCourier(ids: List<Long>, resultCallBack: ResponseCallBack<String>) {
        // Several ids go into one request body, unlike cancelFavorOrBlockList, which sends a
        // single id. An empty list becomes an empty array.
        val deleteVo = FavoriDeleteVo()
        deleteVo.ids = ids.toTypedArray()
        request(getRequestServer().deleteBatchFavorCourierList(deleteVo), resultCallBack)
    }

    /**
     * 下载快递员照片
     * */
    override fun downCourierImg(context: Context, objKey: String, picPath: String, listener: IDownSuccess) {
        // This only covers building and subscribing the chain. Exceptions thrown later inside
        // subscribe or accept run on other threads and are not caught here: they reach the error
        // consumer, which only prints them (IDownSuccess has no failure call).
        try {
            // Because of subscribeOn, initOss runs on a fresh thread whatever thread the caller is
            // on. Because of observeOn, the consumer below receives the manager on the Android
            // main thread.
            Observable.create(object : ObservableOnSubscribe<OssServiceManager> {
                override fun subscribe(emitter: ObservableEmitter<OssServiceManager>) {
                    val manager = initOss(context)
                    emitter.onNext(manager)
                }

            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(object : io.reactivex.functions.Consumer<OssServiceManager> {
                        override fun accept(manager: OssServiceManager) {
                            // The name is picPath, a dot, then the enum's toString. A picPath of
                            // "c12" gives FILE_DIR/c12.JPEG.
                            val file = File(FILE_DIR, "$picPath." + Bitmap.CompressFormat.JPEG)
                            // The target file is prepared before downOssImg receives it.
                            // Completion is reported through listener, not through this chain.
                            RxFileTool.createOrExistsFile(file)
                            manager.downOssImg(objKey, file, listener)
                        }

                    }, object : io.reactivex.functions.Consumer<Throwable> {
                        override fun accept(e: Throwable) {
                            e.printStackTrace()
                        }

                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * favor courier
     * 收藏快递员或加入黑名单
     */
    override fun favorForBlockList(id: Long, type: Int, resultCallBack: BaseOnLineFragmentPresenter<IFlashRider.View>.OnLineResultCallBack<String>) {
        // type is forwarded unchanged. This method does not check which values are accepted.
        request(getRequestServer().blockListCourier(id, type), resultCallBack)
    }

    /**
     * 取消收藏/黑名单
     */
    override fun cancelFavorOrBlockList(id: Long, onLineResultCallBack: BaseOnLineFragmentPresenter<IFlashRider.View>.OnLineResultCallBack<String>) {
        // Removal goes by id alone, so the same call undoes both a favourite and a block-list
        // entry.
        request(getRequestServer().deleteFavorCourier(id), onLineResultCallBack)
    }

    /**
     * get mark list
     * 获取收藏、黑名单
     */
    override fun getFavorCourierList(pageNum: Int, pageSize: Int, type: Int, resultCallBack: ResponseCallBack<BasePageInfo<FavorDto>>) {
        // The paging values and type go straight to the server, and the page comes back wrapped in
        // BasePageInfo.
        request(getRequestServer().getFavorCourierList(pageNum, pageSize, type), resultCallBack)
    }


    /**
     * 优惠券使用
     */
    override fun exchangeOrderCoupons(couponsCode: String, cityId: Int, resultCallBack: BasePresenter<IMyCoupons.View>.ResultCallBack<String>) {
        // Unlike exchangeCoupons, this redemption also sends a cityId.
        request(getRequestServer().exchangeOrderCoupons(couponsCode, cityId), resultCallBack)
    }


    /**
     * 获取优惠/运费抵用券信息
     */
    override fun getOrderCouponsInfo(pageNo: Int, pageSize: Int, status: Int, orderNumber: String, paymentType: String, resultCallBack: BasePresenter<IMyCoupons.View>.ResultCallBack<BasePageInfo<CouponsDto>>) {
        // orderNumber and paymentType are sent with the paging values, so the server can filter
        // coupons for a given order.
        request(getRequestServer().getOrderCouponList(pageNo, pageSize, status, orderNumber, paymentType), resultCallBack)
    }

    /**
     * 获取优惠/运费抵用券信息
     */
    override fun getFailCouponsInfo(pageNo: Int, pageSize: Int, status: Int, onLineResultCallBack: BaseOnLineFragmentPresenter<IMyFailureCoupons.View>.OnLineResultCallBack<BasePageInfo<CouponsDto>>) {
        // Hits the same getCouponList endpoint as getCouponsInfo. The differences are the online
        // fragment callback type and that the third argument is named status.
        request(getRequestServer().getCouponList(pageNo, pageSize, status), onLineResultCallBack)
    }

    /**
     * 绑定优惠券
     */
    override fun exchangeCoupons(couponsCode: String, resultCallBack: ResponseCallBack<String>) {
        // Only the code is sent, with no city or order context.
        request(getRequestServer().exchangeCoupons(couponsCode), resultCallBack)
    }


    /**
     * 获取优惠/运费抵用券信息
     */
    override fun getCouponsInfo(pageNo: Int, pageSize: Int, type: Int, responseCallBack: BasePresenter<IMyCoupons.View>.ResultCallBack<BasePageInfo<CouponsDto>>) {
        request(getRequestServer().getCouponList(pageNo, pageSize, type), responseCallBack)

    }


    /**
     * 获取流水信息
     */
    override fun getTransList(sTime: String, eTime: String, pageNo: Int, pageSize: Int, transType: Int, listener: ResponseCallBack<BasePageInfo<AccountTransactionsDto>>) {
        // The two time strings are sent as given, with no format or ordering check here.
        request(getRequestServer().getTransactionsList(sTime, eTime, pageNo, pageSize, transType), listener)

    }

    override fun getTransType(listener: ResponseCallBack<List<WalletTransTypesDto>>) {
        request(getRequestServer().getWalletTransTypes(), listener)
    }

    /**
     * The config arrives as a raw String for the caller to interpret.
     */
    override fun getPayConfig(cityId: Int, listener: ResponseCallBack<String>) {
        request(getRequestServer().getPayConfig(cityId), listener)
    }


    override fun getRechargeList(resultCallBack: ResponseCallBack<List<NewRechargeDto>>) {
        request(getRequestServer().getRechargeList(), resultCallBack)
    }

    /**
     * The getAccountInfo endpoint supplies the wallet summary.
     */
    override fun getMyWalletInfo(resultCallBack: ResponseCallBack<MyWalletInfoDto>) {

        request(getRequestServer().getAccountInfo(), resultCallBack)
    }

    /**
     * The invite code is forwarded as is to inviteCourierCode.
     */
    override fun bindInviteCode(code: String, resultCallBack: ResponseCallBack<String>) {
        request(getRequestServer().inviteCourierCode(code), resultCallBack)
    }


    override fun getFlashRiderInfo(pageNo: Int, pageSize: Int, status: Int, resultCallBack: ResponseCallBack<BasePageInfo<FlashRiderDto>>) {
    }


    /**
     * The result is typed Any, so callers must cast it to whatever the server returns.
     */
    override fun getAppVersion(resultCallBack: ResponseCallBack<Any>) {
        request(getRequestServer().version(), resultCallBack)
    }

    /**
     * This is the one history query. Its result goes to a BasePresenter ResultCallBack for
     * IUserContract views.
     */
    override fun getHistoryOrderList(pageNo: Int, pageSize: Int, type: Int, listener: BasePresenter<IUserContract.View>.ResultCallBack<BasePageInfo<HistoryOrderDto>>) {
        request(getRequestServer().getHistoryOrderList(pageNo, pageSize, type), listener)
    }

    /**
     * Takes no parameters and returns the full country list.
     */
    override fun getCountryCode(listener: ResponseCallBack<List<CountryListDto>>) {
        request(getRequestServer().getCountryList(), listener)
    }

    /**
     * Like getCountryCode, takes no input and returns every city code in one list.
     */
    override fun getCityCode(listener: ResponseCallBack<List<CityCode>>) {
        request(getRequestServer().getCityList(), listener)
    }

    override fun login(mobile: String, msm: String, listener: ResponseCallBack<LoginSuccess>) {
        // The map type allows null values, so a null from a Java caller would be placed in the
        // body rather than rejected here.
        val requestParams = HashMap<String, Any?>()
        // mobile travels under the key "loginName" and msm under "code". getRequestBody turns the
        // map into the body passed to login.
        requestParams.put("loginName", mobile)
        requestParams.put("code", msm)
        val requestBody = getRequestBody(requestParams)
        request(getRequestServer().login(requestBody), listener)
    }


    override fun loginOut(listener: ResponseCallBack<String>) {
        // When no token is stored, the supplied default is used. The !! on the next line throws
        // NullPointerException if the lookup still yields null.
        val token = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_COURIER_TOKEN, "")
        request(getRequestServer().logout(token!!), listener)
    }

    override fun bindEmail(email: String, listener: ResponseCallBack<Any>) {
        // The email is forwarded unchanged, and the untyped result is passed back as Any.
        request(getRequestServer().bind(email), listener)
    }

    override fun getUserInfo(listener: ResponseCallBack<UserInfo>) {
        // No arguments are needed. The server decides whose info is returned.
        request(getRequestServer().getUserInfo(), listener)
    }

    override fun sendMsg(mobile: String, listener: ResponseCallBack<String>) {
        // The number is forwarded without any format check.
        request(getRequestServer().sendMsg(mobile), listener)
    }
}
