/*
 * Serves as the order module's routed entry screen: the base class injects the presenter and then
 * calls initView, which runs init only when every permission RxPermissionUtil checks is granted.
 * init starts the presenter's dispatch. When the launching intent carries extras, it also parses
 * an optional "message" JSON push payload and hands it to PushTypeManager. It then fetches the
 * Firebase instance token in the background and stores it in GlobalPreference. onNewIntent repeats
 * the push handling for intents delivered to an instance that already exists.
 */
package com.norvetra.ex.order.mvp.view

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.R
import com.norvetra.ex.order.inject.component.DaggerOrderActivityComponent
import com.norvetra.ex.order.mvp.present.OrderActivityPresent
import com.norvetra.ex.order.mvp.present.interfaces.IOrderActivityContract
import com.norvetra.ex.order.mvp.service.google.PushTypeManager
import com.norvetra.rider.sdk.base.module.sdk.google.PushDto
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxPermissionUtil
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

@Route(path = "/order/view/activity_order")
class OrderActivity : OrderBaseActivity<IOrderActivityContract.View, OrderActivityPresent>(), IOrderActivityContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.e("OrderActivity onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.e("OrderActivity onDestroy")
    }

    override fun contextViewId(): Int {
        return R.layout.activity_comm_main
    }

    override fun initPresenter(appComponent: AppComponent) {
        DaggerOrderActivityComponent.builder().appComponent(appComponent).build().inject(this)
    }

    override fun initView() {
        // Without all permissions nothing is dispatched and no token is requested, and this class
        // does not call init again later.
        if (RxPermissionUtil.hasAllPermission(this)) {
            init()
        }
    }

    override fun initData() {

    }

    private fun init() {
        GlobalPreference.set(GlobalPreference.KEY.GLOBAL_GOOGLE_KEY, "YOUR_GOOGLE_API_KEY")
        if (intent != null) {
            if (intent.extras != null) {
                val extras = intent.extras!!
                pushDispatch(extras)
            } else {
                presenter.dispatch()
            }
        } else {
            presenter.dispatch()
        }
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        // The listener fires later, when the task completes; a failed task returns early, so any
        // device token stored before stays unchanged.
        firebaseInstanceId.instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            val token = task.result!!.token
            Logger.e("GLOBAL_DEVICE_TOKEN=$token")
            GlobalPreference.set(GlobalPreference.KEY.GLOBAL_DEVICE_TOKEN, token!!)
        }
        val instance = FirebaseMessaging.getInstance()
        instance.isAutoInitEnabled = true
    }

    /** App Push 消息分发  */
    private fun pushDispatch(extras: Bundle) {
        presenter.dispatch()
        try {
            // A missing "message" extra skips push routing. Malformed JSON throws inside the try
            // and is only printed, so the dispatch already started above still stands.
            val messageJSONString = extras.getString("message")
            if (null != messageJSONString) {
                val pushDto = Gson().fromJson(messageJSONString, PushDto::class.java)
                PushTypeManager.dispatch(this@OrderActivity, pushDto)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Here dispatch runs only when the new intent has extras, because pushDispatch calls
        // presenter.dispatch() itself.
        if (intent != null && intent.extras != null) {
            val extras = intent.extras!!
            pushDispatch(extras)
        }
    }

}
