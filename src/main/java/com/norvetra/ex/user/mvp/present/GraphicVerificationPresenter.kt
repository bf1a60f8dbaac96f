/*
 * Runs a phone verification flow: it draws a numeric picture captcha into an image view, checks
 * what the user types against it, sends an SMS code, logs in and runs a per-second countdown.
 * updateGraphicImage must run before any captcha input completes, because it sets the image view
 * and the expected code that the input listener and verifyGraphic read. A successful login saves
 * the returned token and then tells the view. The countdown's subscription is kept in a field so
 * detachView can stop it.
 */
package com.norvetra.ex.user.mvp.present

import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.mode.dto.LoginSuccess
import com.norvetra.ex.user.mvp.present.contract.IGraphicVerificationContract
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxCaptcha
import com.norvetra.rider.sdk.utils.RxDeviceTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.ui.RxSecurityCodeView
import com.norvetra.rider.ui.VerificationCodeInput
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * 验证验证码.
 */
class GraphicVerificationPresenter @Inject constructor() : BasePresenter<IGraphicVerificationContract.View>(),
    IGraphicVerificationContract.Presenter {

    @Inject
    lateinit var service: IUserModelService

    /**
     * Holds only the most recent countdown subscription; calling setTimeCountDown again replaces
     * it, and detachView disposes only the one held here.
     */
    var disposable: Disposable? = null
    private lateinit var imgGraphic: AppCompatImageView // 获取设置的图片显示区域
    private lateinit var captchaResult: String // 设置的图片验证码

    override fun updateGraphicImage(imgGraphic: AppCompatImageView) {
        this.imgGraphic = imgGraphic
        // Image width is the screen width less 250, so a 1080-pixel-wide screen gets an 830 by 150
        // captcha.
        val width = RxDeviceTool.getScreenWidth(context) - BASE_GRAPHIC_VERIFICATION_VALUE
        RxCaptcha.build()
                .backColor(211)!!  //设置图片的背景色
                .codeLength(4)!!  //设置验证码的长度
                .fontSize(90)!!  //设置字体的大小
                .lineNumber(2)!!  //设置干扰线的数量
                .size(width, 150)!! //设置图片的大小
                .type(RxCaptcha.TYPE.NUMBER)!!   //验证码的类型
                .into(this.imgGraphic)
        // This is the value verifyGraphic compares the user's entry against.
        captchaResult = RxCaptcha.build().code
    }

    override fun login(sms: String, mobile: String) {


        // The service receives mobile first and sms second, the reverse of this method's parameter
        // order.
        service.login(mobile, sms, object : ResultCallBack<LoginSuccess>() {
            override fun onSuccess(response: LoginSuccess) {
                Logger.e("登录成功")
                // The token is saved before loginSuccess is called, so it is already in
                // preferences when the view reacts.
                GlobalPreference.set(GlobalPreference.KEY.GLOBAL_COURIER_TOKEN, response.token)
                view.loginSuccess()
            }

            override fun onError(e: Throwable) {
                super.onError(e)

                // An error with a null or empty message reaches neither showErrorToast nor
                // loginFail.
                if (!TextUtils.isEmpty(e.message)) {
                    view.showErrorToast(e.message!!)
                    view.loginFail()
                }
            }
        })
    }

    override fun inputGraphicListener(editText: VerificationCodeInput) {
        editText.setOnCompleteListener(object : VerificationCodeInput.Listener {
            override fun onComplete(content: String) {
                // Reads captchaResult when input completes, so the check uses the latest image
                // even after a failed attempt has regenerated it.
                verifyGraphic(captchaResult, content)
            }
        })
    }


    override fun inputMsgListener(editText: RxSecurityCodeView) {
        editText.setInputCompleteListener(object : RxSecurityCodeView.InputCompleteListener {
            override fun inputComplete() {
                verifyMsgCode(editText)
            }

            override fun deleteContent(isDelete: Boolean) {
                Logger.i("deleteContent")
            }
        })
    }

    override fun verifyGraphic(captcha: String, result: String) {
        //判断输入的内容与验证码是否一致
        if (captcha == result) {
            view.verifyGraphicSuccess("")
        } else {
            // A mismatch draws a fresh captcha and reassigns captchaResult, so the old code no
            // longer passes.
            updateGraphicImage(imgGraphic)
            view.verifyGraphicFail(getString(R.string.user_register_img_fail))
        }
    }


    override fun verifyMsgCode(editText: RxSecurityCodeView) {
        view.verifyMsgSuccess(editText.getPasswordStr())
    }

    override fun sendMsgCode(mobile: String) {
        //发送短信之前先判断手机号是否为空.
        if (!TextUtils.isEmpty(mobile)) {
            view.showLoading()
            service.sendMsg(mobile, object : ResultCallBack<String>() {
                override fun onSuccess(response: String) {
                    view.hideLoading()
                    view.sendMsgSuccess(getString(R.string.user_register_sms_success))
                }

                override fun onError(e: Throwable) {
                    // Only the error path checks that the view is present and its fragment viable
                    // before hiding loading; the success path calls the view directly.
                    if (view != null && view.isViabilityFragment) {
                        view.hideLoading()
                        view.sendMsgFail(getString(R.string.user_register_sms_send_fail))
                    }
                }
            })
        } else {
            view.sendMsgFail(getString(R.string.user_register_mobile_null))
        }
    }


    /**
     * 定时器任务.
     * **/
    override fun setTimeCountDown(count: Int) {
        // With count 60, the ticks emit 60, 59, ... 1, the first one immediately.
        Observable.interval(0L, 1, TimeUnit.SECONDS)//设置0延迟，每隔1秒一次
                .take(count.toLong())//设置循环X次
                .map { aLong -> count - aLong }  //需要发射的是【递减】的秒数
                .observeOn(AndroidSchedulers.mainThread())//操作UI主要在UI线程

                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(aLong: Long) {
                        // Once the subscription is disposed or the view is gone, ticks stop
                        // updating the widget and go to onComplete instead.
                        if (disposable!!.isDisposed || view == null) {
                            onComplete()
                        } else {
                            view.updateWidgetTime(aLong)
                        }
                    }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {
                        // The finish callback reaches the view only when the held subscription
                        // reports disposed and a view is still attached.
                        if (disposable!!.isDisposed && view != null) {
                            view.onCompleteTime()
                        }
                    }
                })
    }

    companion object {
        private const val BASE_GRAPHIC_VERIFICATION_VALUE = 250
    }

    override fun detachView() {
        super.detachView()

        // 如果没有停止,就在这里做个停止
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
    }

}
