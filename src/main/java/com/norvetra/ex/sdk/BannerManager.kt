/*
 * Singleton that sets up one SsBannerView for auto-playing, looping horizontal scrolling with
 * bottom-centred indicators, then drives its timer and fades it in or out. init must run first,
 * because it stores the view that every other method reads. The fades dereference the view with !!
 * and throw if it is unset, while pause, resume and setAnim do nothing then. Each fade is a 500 ms
 * linear AlphaAnimation whose end is reported through IAnimationListener.
 */
package com.norvetra.ex.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import com.norvetra.ex.sdk.imanager.IBannerManager
import com.norvetra.ex.sdk.transformer.TransitionEffect

/**
 * 自定义Banner，自带动画
 */
@SuppressLint("StaticFieldLeak")
object BannerManager : IBannerManager<View> {

    /**
     * Kept in static fields, so the view and context stay referenced until init is called again.
     */
    private var mBannerView: SsBannerView? = null
    private var mContext: Context? = null

    override fun init(context: Context, bannerView: SsBannerView) {
        this.mContext = context
        mBannerView = bannerView
        mBannerView!!.isGuide(true)
        mBannerView!!.setAutoPlay(true)
        mBannerView!!.setVertical(false)
        mBannerView!!.setScrollDurtion(3000)
        mBannerView!!.setCanLoop(true)
        mBannerView!!.setSelectIndicatorRes(com.youth.banner.R.drawable.guide_indicator_select)
        mBannerView!!.setUnSelectUnIndicatorRes(com.youth.banner.R.drawable.guide_indicator_unselect)
        mBannerView!!.setIndicatorBottomPadding(5)
        mBannerView!!.setIndicatorWidth(5)
        mBannerView!!.setHoriZontalTransitionEffect(TransitionEffect.Default)
        mBannerView!!.setDurtion(5 * 1000)
        mBannerView!!.setIndicatorPosition(SsBannerView.IndicaTorPosition.BOTTOM_MID)
    }

    override fun pauseScroll() {
        mBannerView?.stopImageTimerTask()
    }

    override fun resumeScroll() {
        mBannerView?.startImageTimerTask()
    }

    override fun setAnim(transitionEffect: TransitionEffect) {
        mBannerView?.setHoriZontalTransitionEffect(transitionEffect)
    }

    /**
     * Shows the view, then fades it from transparent to opaque over 500 ms; fillAfter keeps it
     * opaque after the animation ends.
     */
    override fun openBannerView(listener: IAnimationListener) {
        val banner = mBannerView!!
        banner.setVisibility(View.VISIBLE)
        val anim = AlphaAnimation(0f, 1f)
        anim.setRepeatCount(0)
        // With a repeat count of 0 the animation plays once, so REVERSE mode never takes effect.
        anim.setRepeatMode(AlphaAnimation.REVERSE)
        anim.duration = 500
        anim.fillAfter = true
        anim.interpolator = LinearInterpolator()
        addAnimationListener(anim, listener)
        banner.startAnimation(anim)
    }

    /**
     * Fades from opaque to transparent without changing visibility; with fillAfter false the view
     * is drawn at full opacity again once the animation ends.
     */
    override fun closeBannerView(listener: IAnimationListener) {

        val anim = AlphaAnimation(1f, 0f)
        anim.repeatCount = 0
        anim.repeatMode = AlphaAnimation.REVERSE
        anim.duration = 500
        anim.interpolator = LinearInterpolator()
        anim.fillAfter = false
        addAnimationListener(anim, listener)
        val banner = mBannerView!!
        banner.startAnimation(anim)
    }

    /**
     * Forwards only the end event to the caller and ignores start and repeat; nothing is attached
     * if init has not set the view.
     */
    private fun addAnimationListener(anim: Animation, listener: IAnimationListener) {
        if (null != mBannerView) {
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    listener.onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    interface IAnimationListener {
        fun onAnimationEnd(animation: Animation)
    }

}
