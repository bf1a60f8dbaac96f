package com.norvetra.ex.sdk.imanager

import android.content.Context
import com.norvetra.ex.sdk.BannerManager
import com.norvetra.ex.sdk.SsBannerView
import com.norvetra.ex.sdk.transformer.TransitionEffect

/**
 * Sets up one SsBannerView and drives it: auto-play, page animation, and fading it in and out.
 */
interface IBannerManager<T> {
    fun init(context: Context, bannerView: SsBannerView)
    fun pauseScroll()
    fun resumeScroll()
    fun setAnim(transitionEffect: TransitionEffect)
    fun openBannerView(listener: BannerManager.IAnimationListener)
    fun closeBannerView(listener: BannerManager.IAnimationListener)
}
