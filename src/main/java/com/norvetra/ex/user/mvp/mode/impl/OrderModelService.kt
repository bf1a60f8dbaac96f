/*
 * Implements the order model by turning each call into a request on OrderRequestService, which
 * getRequestServer builds anew every time. Most methods pass their arguments straight through and
 * hand the resulting observable, with the caller's callback, to the inherited request method. A
 * few methods add their own logic: choosing between two trajectory endpoints, filling a location
 * upload from stored preferences, and reading the city id from preferences. The three place-lookup
 * methods bypass request and subscribe themselves, with work on the io scheduler and delivery on
 * the main thread. Courier images are fetched through an OssServiceManager built per call and
 * saved under an oss folder in external storage.
 */
package com.norvetra.ex.user.mvp.mode.impl

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment

import com.norvetra.ex.order.mvp.bean.ServiceDto
import com.norvetra.ex.order.mvp.model.IOrderServiceModel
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
import com.norvetra.ex.order.mvp.model.dto.UpLocationDtos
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
import com.norvetra.rider.sdk.base.module.sdk.oss.OssServiceManager
import com.norvetra.rider.sdk.location.core.FrLocation
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.EncodeUtils
import com.norvetra.rider.sdk.utils.RxFileTool
import com.norvetra.rider.sdk.utils.RxTimeTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

class OrderModelService @Inject constructor(

): OrderBaseModel(), IOrderServiceModel {

    override fun favorCourier(orderNumber: String, type: Int, resultCallBack: ResponseCallBack<String>) {
        request(getRequestServer().getFavorCourier(orderNumber,type),resultCallBack)
    }

    override fun getUserInfo(listener: ResponseCallBack<UserInfo>){
        request(getRequestServer().getUserInfo(),listener)
    }
    override fun getWalletInfo(listener: ResponseCallBack<MyWalletInfoDto>){
        request(getRequestServer().getWalletInfo(),listener)
    }
    override fun getSurpriseDeliveryConfig(cityId: Int,listener: ResponseCallBack<CalculateConfigDto>) {
        request(getRequestServer().calculateConfig(cityId),listener)
    }

    override fun verifyPromoCode(
        request: CouponCalculateFeeRequest,
        listener: ResponseCallBack<CalculateFeeDto>
    ) {
        // The parameter named request shadows the inherited method, so the this. qualifier makes
        // the call go to the method, not the parameter.
        this.request(
            getRequestServer().promoCalculateFee(
                request.couponGroupId,
                request.orderNumber,
                request.paymentType,
                request.couponId
            )
        ,listener)
    }

    override fun getPayConfig(cityId: Int, listener: ResponseCallBack<String>) {
        request(getRequestServer().payConfig(cityId),listener)
    }

    override fun trajectory(orderNumber: String, orderId: Long, listener: ResponseCallBack<TrajectoryDto>) {
        // An orderId of exactly 0 selects the endpoint that takes only the order number. Any other
        // value, for example 42, calls trajectory2 with both the order number and the id. The log
        // lines record which path ran.
        if (orderId==0L){
            Logger.e("trajectory")
            request(getRequestServer().trajectory(orderNumber),listener)
        }else{
            Logger.e("trajectory2")
            request(getRequestServer().trajectory2(orderNumber,orderId),listener)
        }
    }

    override fun getAppVersion(listener: ResponseCallBack<Any>) {
        request(getRequestServer().version(),listener)
    }

    override fun sendReceiptRequest(orderNumber: String, listener: ResponseCallBack<String>) {
        request(getRequestServer().sendReceiptRequest(orderNumber),listener)
    }

    override fun searchRoute(
        routeType: RouteType,
        fromLocation: FrLocation,
        toLocation: FrLocation,
        listener: ResponseCallBack<SearchRouteBean>
    ) {

    }

    /**
     * Subscribes directly instead of going through request(). Work runs on the io scheduler and
     * results arrive on the main thread. This uses autoComplete, which takes a full URL string.
     */
    override fun searchKey(url: String, listener: ResponseCallBack<AutoCompleteDto>) {
        // The try only catches exceptions thrown while building and subscribing the chain, and
        // failures inside the stream reach the error lambda instead. subscribeOn still moves the
        // network call to io even though it comes after observeOn, which only moves delivery to
        // the main thread.
        try {
            getRequestServer().autoComplete(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // A null item is turned into an error, so onSuccess is only ever called with a
                    // value.
                    if (it == null) {
                        listener.onError(Exception("result emply"))
                    } else {
                        listener.onSuccess(it)
                    }
                }, {
                    // Every stream error is replaced by a new Exception with a fixed message, so
                    // the listener never sees the original cause.
                    listener.onError(Exception("result emply"))
                })
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e("$e")
        }
    }

    /**
     * Follows the same subscription pattern as searchKey, for the findPlaceFromText endpoint,
     * including the null check and the fixed error message.
     */
    override fun findPlaceFromText(url: String, listener: ResponseCallBack<CandidatesDto>) {
        try {
            getRequestServer().findPlaceFromText(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it == null) {
                        listener.onError(Exception("result emply"))
                    } else {
                        listener.onSuccess(it)
                    }
                }, {
                    listener.onError(Exception("result emply"))
                })
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e("$e")
        }
    }

    override fun nearBySearch(key: String, listener: ResponseCallBack<SearchAddressBean>) {
        // The search key is URL-encoded before being appended as the input query parameter, so
        // spaces and symbols in the user's text do not break the query string.
        val url = "https://maps.googleapis.com/maps/api/place/queryautocomplete/xml?&key=YOUR_GOOGLE_MAPS_API_KEY&libraries&input=" + EncodeUtils.getInstance().urlEncode(key)

        try {
            getRequestServer().nearBySearch(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Unlike searchKey, there is no null check here, and on failure the original
                    // throwable goes to the listener unchanged.
                    listener.onSuccess(it)
                }, {
                    listener.onError(it)
                })
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e("$e")
        }
    }

    /**
     * Evaluated once, when the service is constructed: the external storage root path followed by
     * an oss/ folder, under which each downloaded courier image is saved.
     */
    val FILE_DIR = (Environment.getExternalStorageDirectory()
        .absolutePath + File.separator
            + "oss/")
    override fun downCourierImg(
        context: Context,
        objKey: String,
        picPath: String,
        listener: IDownSuccess
    ) {
        try {
            // initOss(context) runs on a fresh thread. The file is prepared and the download is
            // started on the main thread. IDownSuccess has no failure call: a failure is only
            // printed, and the caller keeps what it shows.
            Observable.create(ObservableOnSubscribe<OssServiceManager> { e ->
                e.onNext(initOss(context))
            })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe({
                    // Bitmap.CompressFormat.JPEG is an enum whose string form is its name, so a
                    // picPath of abc gives a file named abc.JPEG inside FILE_DIR.
                    val file = File(FILE_DIR, "$picPath." + Bitmap.CompressFormat.JPEG)
                    // Prepares the target file before it is handed to the download.
                    RxFileTool.createOrExistsFile(file)
                    // The manager returned by initOss downloads objKey into file and reports
                    // completion to the listener.
                    it.downOssImg(objKey, file, listener)
                }, {
                    it.printStackTrace()
                })
        } catch (e: Exception) {
            // Catches only errors thrown while assembling the chain. Exceptions from initOss or
            // from the success lambda go to the error lambda above instead.
            e.printStackTrace()
        }
    }



    override fun getHistoryOrderList(
        pageNo: Int,
        pageSize: Int,
        type: Int,
        listener: ResponseCallBack<BasePageInfo<HistoryOrderDto>>
    ) {
        request(
            getRequestServer().getHistoryOrderList(
                pageNo,
                pageSize,
                type
            ), listener
        )
    }

    override fun saveCancelReason(
        orderNumber: String,
        abortReason: String,
        listener: ResponseCallBack<String>
    ) {
        request(
            getRequestServer().saveCancelReason(
                orderNumber,
                abortReason
            ), listener
        )
    }

    override fun getCountryCode(listener: ResponseCallBack<MutableList<CountryListDto>>) {
        request(
            getRequestServer().getCountryList(
            ), listener
        )
    }

    /**
     * The force flag is passed to the service unchanged, alongside the order number.
     */
    override fun orderCancel(orderNumber: String, force: Boolean, listener: ResponseCallBack<String>) {
        request(getRequestServer().orderCancel(orderNumber,force),listener)
    }

    override fun getCancelReasons(listener: ResponseCallBack<List<CancelOrderTagDto>>) {
        request(getRequestServer().cancelReasons(),listener)
    }

    override fun orderDetail(orderNumber: String, listener: ResponseCallBack<OrderDetailsDto>) {
        request(getRequestServer().orderDetail(orderNumber),listener)
    }

    override fun orderSubmit(dto: SubmitOrderDto, listener: ResponseCallBack<SubmitDto>) {
        request(getRequestServer().orderSubmit(dto),listener)
    }

    override fun calculateFee(
        dto: SubmitOrderDto,
        listener: ResponseCallBack<CalculateFeeDto>
    ) {
        // Logs the whole dto through its string form before the fee request is sent.
        Logger.e("calculateFee$dto")
        request(getRequestServer().calculateFee(dto),listener)
    }

    override fun upLocation(listener: ResponseCallBack<String>) {
        // Builds the upload body from stored values: the order city id, or 83 when none is stored,
        // the current time string as positionDate, and the stored device token.
        val d=UpLocationDtos()
        d.cityId = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83)!!
        d.positionDate=RxTimeTool.getCurTimeString()
        d.deviceToken = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_DEVICE_TOKEN,"")!!

        request(getRequestServer().upLocation(d),listener)
    }

    override fun removeAddress(
        cityId: Int,
        addressId: Long,
        listener: ResponseCallBack<String>
    ) {
        request(getRequestServer().removeAddress(cityId,addressId),listener)
    }

    override fun collect(id: Long, oldCollectionStatus: Int, listener: ResponseCallBack<String>) {
        // The service takes the old collection status first and the id second, the reverse of this
        // method's parameter order.
        request(getRequestServer().collect(oldCollectionStatus,id),listener)

    }

    override fun getHistoryAddress(
        cityId: Int,
        pageNum: Int,
        pageSize: Int,
        type: Int,
        listener: ResponseCallBack<BasePageInfo<HistoryAddressDto>>
    ) {
        request(
            getRequestServer().getAddressList(
                cityId,
                pageNum,
                pageSize,
                type
            ), listener
        )
    }

    override fun getWeightStrategy(cityId: Int,transportation: Int,listener: ResponseCallBack<List<WeightStrategyDto>>) {
        // cityId is converted to a string for the service, while transportation stays an int;
        // getWeightStrategyNew below does the same.
        request(getRequestServer().getWeightStrategy(cityId.toString(),transportation),listener)
    }

    override fun getWeightStrategyNew(
        cityId: Int,
        transportation: Int,
        listener: ResponseCallBack<List<WeightStrategyNewDto>>
    ) {
        request(getRequestServer().getWeightStrategyNew(cityId.toString(),transportation),listener)
    }
    override fun getService(listener: ResponseCallBack<List<ServiceDto>>) {
        // Unlike the weight calls, the city id here comes from preferences, or 83 when none is
        // stored, rather than from a parameter.
        val cityId = GlobalPreference.get(
            GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83
        )
        request(
            getRequestServer().getServiceInfo(cityId.toString()), listener
        )
    }


    /**
     * Like getGoodsType below, this lookup takes no input and passes the returned list to the
     * listener through request.
     */
    override fun getCityCode(listener: ResponseCallBack<List<CityCode>>){
        request(getRequestServer().getCityList(),listener)
    }
    override fun getGoodsType(listener: ResponseCallBack<List<GoodsDto>>){
        request(getRequestServer().goodTags(),listener)
    }

}
