/*
 * Splash activity that gets SplashContractPresenter injected by a Dagger component built on the
 * app component. Once all permissions are held, initView starts the countdown and the user info
 * check, passing on any launch extras. The presenter then writes each tick here and later moves on
 * to the next screen. A permission result reruns initView, so the flow starts only after
 * permissions are granted.
 */
package com.norvetra.ex

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.norvetra.ex.inject.DaggerMainActivityComponent
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.utils.RxPermissionUtil

class MainActivity : BaseAppActivity<ISplashContract.View, SplashContractPresenter>(), ISplashContract.View {
    override fun initPresenter(appComponent: AppComponent) {
        DaggerMainActivityComponent.builder().appComponent(appComponent).build().inject(this)
    }

    override fun initView() {
        if (RxPermissionUtil.hasAllPermission(this)) {
            var mBundle: Bundle? = null
            if (intent != null) {
                if (intent.extras != null) {
                    mBundle = intent.extras
                }
            }
            // dispatchPage only updates the countdown text; moving to the next screen comes from
            // getFlashExInfo.
            presenter.dispatchPage()
            presenter.getFlashExInfo(mBundle)
        }
    }

    override fun updateCountDown(num: String) {
        // Looks the view up on every tick; the presenter calls this on the main thread.
        val mSplashCountdown = findViewById<AppCompatTextView>(R.id.splashCountdown)
        mSplashCountdown.text = num
    }

    override fun contextViewId(): Int {
        return R.layout.activity_main
    }

    override fun prepareJump() {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        initView()
    }

    override fun isHideStatusBar(): Boolean {
        return true
    }


}
