/*
 * Base for model classes: request runs a response Observable on the IO scheduler and passes
 * results, on the main thread, to a BaseObserver wrapping the caller's callback. The
 * getRequestBody overloads turn a map, optionally with a string list, into a JSON body. initOss
 * yields the OssServiceManager that uploadOssImg needs. uploadOssImg uploads each file of a
 * key-to-path map in turn and reports one success or error on the main thread.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.ResponseBean
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseObserver
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.ResponseCallBack
import com.norvetra.rider.sdk.base.module.sdk.oss.OssServiceManager
import com.norvetra.rider.sdk.log.Logger

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 功能 : Model基类
 */
abstract class BaseModel {

    protected val baseUrl: String
        get() = BaseUrlConfig.URL_SERVER

    /**
     * 统一处理模块
     */
    protected fun <T> request(observable: Observable<ResponseBean<T>>, response: ResponseCallBack<T>) {
        // Only exceptions thrown while subscribing land here, and then response is not called.
        // Errors emitted by the stream go to BaseObserver instead.
        try {
            // subscribeOn puts the upstream work on the IO pool whatever its place in the chain.
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(BaseObserver<T>(response))
        } catch (cce: ClassCastException) {
            cce.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
            Logger.e(ex.toString())
        }
    }

    /**
     * 封装requestBody,才能上传对象参数
     */
    fun getRequestBody(map: HashMap<String, Any?>): RequestBody {
        // A null value leaves its key out, since JSONObject.put with null removes the key.
        val json = JSONObject()
        try {
            val ite = map.keys.iterator()
            while (ite.hasNext()) {
                val key = ite.next()
                json.put(key, map[key])
            }
        } catch (e: JSONException) {
            // A JSONException, such as one from a NaN Double, stops the copy, and the body keeps
            // only the entries added so far.
            e.printStackTrace()
        }

        return RequestBody.create("application/json".toMediaTypeOrNull(),
                json.toString())
    }

    fun getRequestBody(map: HashMap<String, Any?>, listKey: String, list: MutableList<String>?): RequestBody {
        val json = JSONObject()
        try {
            val ite = map.keys.iterator()
            while (ite.hasNext()) {
                val key = ite.next()
                json.put(key, map[key])
            }
            // The list is added only when listKey is non-empty and the list has items, so a null
            // or empty list leaves the key out rather than sending []. Example: map {"a":1},
            // listKey "ids" and list ["x","y"] give {"a":1,"ids":["x","y"]}.
            if (!TextUtils.isEmpty(listKey) && list != null && list.size > 0) {

                val array = JSONArray()
                for (i in list) {
                    array.put(i)
                }
                // Written after the map entries, so a map key equal to listKey is overwritten by
                // the array.
                json.putOpt(listKey, array)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return RequestBody.create("application/json".toMediaTypeOrNull(),
                json.toString())
    }

    /**
     * oss 管理类
     */
    protected fun initOss(context: Context): OssServiceManager {
        // Each call creates and initializes a fresh manager for the caller to keep.
        val ossServiceManager = OssServiceManager()
        ossServiceManager.init(context)
        return ossServiceManager
    }

    /**
     * 上传到oss图片
     */
    protected fun uploadOssImg(ossServiceManager: OssServiceManager?
                               , map: Map<String, String>?
                               , listener: ResponseCallBack<String?>) {
        // These checks call the listener at once on the calling thread, not by way of the main
        // thread.
        if (ossServiceManager == null) {
            Logger.e("oss == null 没有初始化OSS")
            listener.onError(Throwable("init oss fail"))
            return
        }
        if (map == null || map.size == 0) {
            listener.onError(Throwable("Please save the image and save it."))
            Logger.e("pathList == null  图片数组不能为空")
            return
        }

        val set: Set<String> = map.keys

        Observable.create(ObservableOnSubscribe<String> { e ->
            run {
                var ite: Iterator<String> = set.iterator()
                while (ite.hasNext()) {
                    val str = ite.next()
                    e.onNext(str)
                }
                e.onComplete();
            }
        }).map(Function<String, PutObjectRequest> { s ->
            run {
                // The key becomes the OSS object name and the value the local file path to upload,
                // both in bucket OssServiceManager.BUCKETNAME.
                val realFile: String? = map?.get(s)
                PutObjectRequest(OssServiceManager.BUCKETNAME,
                        s, realFile)
            }
        }).observeOn(Schedulers.newThread())
          .subscribeOn(Schedulers.newThread())
          .subscribe(object : Observer<PutObjectRequest> {
              private var disposable: Disposable? = null

              override fun onSubscribe(d: Disposable) {
                  disposable = d
              }

              // A failed upload ends the stream, so the listener gets onError and no onSuccess.
              override fun onNext(t: PutObjectRequest) {
                  try {
                      // upLoadImg is called for one key at a time on the observeOn thread.
                      ossServiceManager.upLoadImg(t!!)
                  } catch (e: Exception) {
                      disposable!!.dispose()
                      onError(e)
                  }
              }

              @SuppressLint("CheckResult")
              override fun onError(e: Throwable) {
                  Observable.just(e).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer {
                                listener.onError(it)
                            })
              }

              @SuppressLint("CheckResult")
              override fun onComplete() {
                  // Reached only after every key was handled without error; the listener gets the
                  // fixed text "success", not a per-file result.
                  Observable.just("success").observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer {
                                listener.onSuccess(it)
                            })
              }
          })
    }
}
