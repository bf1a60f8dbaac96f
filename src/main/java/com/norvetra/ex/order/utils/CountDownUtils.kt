/*
 * Counts down by emitting count, count - 1, … down to 1 to the caller's Observer on the Android
 * main thread. Each tick t from Observable.interval is mapped to count - t, and take limits the
 * stream to count items. newInstance returns one instance shared through the nested Singleton
 * object.
 */
package com.norvetra.ex.order.utils

import com.norvetra.rider.sdk.log.Logger

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class CountDownUtils {

    private object Singleton {
        internal var instance = CountDownUtils()
    }

    companion object {

        fun newInstance(): CountDownUtils {
            return Singleton.instance
        }
    }

    /**
     * 默认按秒触发一次事件，持续count次
     * @param count
     */
    fun countDown(count: Int, observer: Observer<Long>) {
        countDown(count, 1, observer)
    }

    /**
     * 每X秒触发一次事件，持续count次，刻度默认是秒
     * @param count
     * @param period
     */
    fun countDown(count: Int, period: Int, observer: Observer<Long>) {

        // The first value comes at once, then one every period seconds, so count 3 and period 2
        // emit 3, 2, 1 at 0, 2 and 4 seconds.
        Observable.interval(0, period.toLong(), TimeUnit.SECONDS)
                .map { t -> count - t }//倒数
                .take(count.toLong())//限制次数
                .doOnSubscribe { disposable ->
                    if (disposable.isDisposed) {
                        Logger.i("isDisposed")
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
