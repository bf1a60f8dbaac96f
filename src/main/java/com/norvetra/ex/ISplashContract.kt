/*
 * Pairs the splash presenter with its view: the presenter drives a countdown and the launch
 * routing, and the view shows each count as text.
 */
package com.norvetra.ex

import android.os.Bundle
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface ISplashContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun jump(extras: Bundle?)
        fun getFlashExInfo(extras: Bundle?)
        fun dispatchPage()
    }

    interface View : IBaseContract.View {
        fun updateCountDown(num: String)
        fun prepareJump()
    }
}
