/*
 * Runs the address search screen's queries against Google Places URLs built from stored
 * preferences, passing the results to the view. addEditTextListener subscribes to edits of a text
 * field and, one second after typing stops, sends a text search: either limited to the saved
 * city's centre, radius and country code when that city is found in the saved country list, or
 * around the stored current location. searchPoi sends one find-place request for a submitted
 * string, then closes the view and posts the candidates on the event bus. The text-change
 * subscription is kept in subscribe so that detachView can dispose it.
 */
package com.norvetra.ex.order.mvp.present

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatEditText
import com.norvetra.ex.order.mvp.model.IOrderServiceModel
import com.norvetra.ex.order.mvp.model.dto.AutoCompleteDto
import com.norvetra.ex.order.mvp.model.dto.CandidatesDto
import com.norvetra.ex.order.mvp.present.interfaces.IAddressSearchContract
import com.norvetra.rider.map.google.search.GooglePlaceSearch
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.sdk.utils.sp.RxObjectSaveUtil
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchAddressPresent@Inject constructor() : BasePresenter<IAddressSearchContract.View>(), IAddressSearchContract.Presenter{

    @Inject
    lateinit var service:IOrderServiceModel
    var subscribe: Disposable? = null
    /**
     * Read once when the presenter is created; both search methods build a GooglePlaceSearch from
     * this value and assert that it is non-null.
     */
    var googleKey = GlobalPreference.get<String>(GlobalPreference.KEY.GLOBAL_GOOGLE_KEY, "YOUR_GOOGLE_API_KEY");
    @SuppressLint("CheckResult")
    override fun addEditTextListener(edit: AppCompatEditText) {
        val search = GooglePlaceSearch(googleKey!!)
        //获取当前所在城市的经纬度
        var lat = GlobalPreference.get<String>(GlobalPreference.KEY.GLOBAL_LOCATION_LAT, "")
        var lng = GlobalPreference.get<String>(GlobalPreference.KEY.GLOBAL_LOCATION_LNG, "")
        //获取当前语言
        var language = GlobalPreference.get<String>(GlobalPreference.KEY.GLOBAL_LOCAL_LANGUAGE, "en");
        val city = GlobalPreference.get<Int>(GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID, 83)!!
        val countryCity = RxObjectSaveUtil.readCountryCity(context)
        var cityItem:CountryListDto.CityListBean? = null
        var coutryItem:CountryListDto? = null

        // Only the first city of each country is compared with the stored city id, and a later
        // match overwrites an earlier one. If nothing matches, or no country list was saved, both
        // items stay null and the search falls back to the stored location.
        countryCity?.forEach(){
            if (it.cityList!![0].id == city){
                coutryItem = it
                cityItem = it.cityList!![0]
            }
        }
        try {
            //不显示加载框
            isShowLoading = false

            //这个方法是对应在安卓平台观察者模式
            subscribe = RxTextView.textChanges(edit)
                //这个设置跳过第一次的默认监听事件
                .skip(1)
                //设置防抖时间，防止输入过快频繁调用地图的api接口
                .debounce(1000L, TimeUnit.MILLISECONDS)
                //Android独有的AndroidSchedulers类
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(object : Consumer<CharSequence> {
                    override fun accept(charSequence: CharSequence) {
                        // The view gets the field's current text before any request is sent, so it
                        // can reflect the query even when the request fails.
                        view.updateSearchUi(edit.text.toString())
                        // Any exception while building the URL or sending the request sends no
                        // search for that input, and the empty result is shown.
                        try {
                            //得到一个可传输的地址网址
                            var url:String
                            // Both items must be present to use the saved city's lat, lng, radius
                            // and country abbr; otherwise the preference coordinates are used.
                            if (cityItem!=null&&coutryItem!=null){
                                url = search.getTextSearchDocument(charSequence.toString(),"",true,language!!,
                                    cityItem!!.lat!!,cityItem!!.lng!!,cityItem!!.radius,coutryItem!!.abbr!!)
                            }else{
                                url = search.getTextSearch(charSequence.toString(),"",true,language!!, lat!!.toDouble(), lng!!.toDouble(), 300000)
                            }

                            Logger.e(url)
                            service.searchKey(url, object : BasePresenter<IAddressSearchContract.View>.ResultCallBack<AutoCompleteDto>() {
                                override fun onSuccess(response: AutoCompleteDto) {
                                    // Results are handed to the view only while
                                    // isViabilityFragment is true; otherwise they are dropped.
                                    if (view.isViabilityFragment){
                                        view.updateSearchPoiData(response)
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    super.onError(e)
                                    if (view.isViabilityFragment){
                                        view.updateEmplyRecycleView()
                                    }
                                }
                            })
                        }catch (e:Exception){
                            view.updateEmplyRecycleView()
                        }
                    }
                })

        } catch (e: Exception) {
            // This only covers setting up the subscription; failures inside accept are handled by
            // the inner catch.
            e.printStackTrace()
        }

    }

    /**
     * An empty string returns before the loading indicator is shown. The coordinates are passed to
     * findPlaceFromText as strings, unlike the text search.
     */
    override fun searchPoi(poiStr: String) {
        if (TextUtils.isEmpty(poiStr)){
            return
        }
        view.showLoading()
        val search = GooglePlaceSearch(googleKey!!)
        //获取当前所在城市的经纬度
        var lat = GlobalPreference.get<String>(GlobalPreference.KEY.GLOBAL_LOCATION_LAT, "")
        var lng = GlobalPreference.get<String>(GlobalPreference.KEY.GLOBAL_LOCATION_LNG, "")
        //获取当前语言
        var language = GlobalPreference.get<String>(GlobalPreference.KEY.GLOBAL_LOCAL_LANGUAGE, "en");

        var url = search.findPlaceFromText(poiStr,language!!,lat!!, lng!!)
        // Only onSuccess is overridden, so a failed request goes to ResultCallBack's default
        // onError and hideLoading is not called here.
        service.findPlaceFromText(url,object : ResultCallBack<CandidatesDto>(){
            override fun onSuccess(response: CandidatesDto) {
                view.hideLoading()
                view.finish()
                // The candidates are posted after finish, so whichever subscriber listens for
                // CandidatesDto receives the chosen place.
                FrEventBus.newInstance().post(response)
            }
        })
    }

    override fun detachView() {
        super.detachView()
        if (subscribe !=null){
            if (!subscribe!!.isDisposed){
                subscribe!!.dispose()
            }
        }
    }
}
