/*
 * Declares the navigation entry points for the user and order screens, each taking a Context and,
 * for most, a Bundle of arguments for the target screen. The two getBundle overloads build or
 * extend that Bundle with a login-status flag, and RouteManager implements every show method by
 * calling one of them first and then navigating.
 */
package com.norvetra.rider.sdk.base.module.sdk.route

import android.content.Context
import android.os.Bundle

interface IUserRoute {
    /**
     *展示protocol
     */
    fun showCardAgreementFragment(context: Context, bundle: Bundle)

    /**
     *展示preference
     */
    fun showFlashRidePreference(context: Context, bundle: Bundle)

    /**
     *展示coupons
     */
    fun showMyCouponsFragment(context: Context, b: Bundle)

    fun showFailCouponsFragment(context: Context, b: Bundle)

    /**
     * 展示交易记录
     */
    fun showTransListFragment(context: Context, bundle: Bundle)

    /**
     * Takes an optional existing Bundle: in RouteManager a non-null one is written into and
     * returned as the same instance, and a null one is replaced by a new Bundle.
     */
    fun getBundle(b: Bundle?, loginStatus: Boolean): Bundle

    /**
     * Sets the same flag, but always on a fresh Bundle, for screens that take no caller arguments.
     */
    fun getBundle(loginStatus: Boolean): Bundle

    /**
     * 展示钱包
     */
    fun showWalletFragment(context: Context, bundle: Bundle)


    fun showUpdateForceFragment(context: Context, bundle: Bundle)

    fun showBigPicFragment(context: Context, bundle: Bundle)

    fun showHistoryFragment(context: Context, bundle: Bundle)

    fun showTopWalletFragment(context: Context, bundle: Bundle)

    fun showUserMainActivity(context: Context)
    fun showUserFragment(context: Context)
    fun showContactUs(context: Context)
    fun showElectronicFragment(context: Context, b: Bundle)
    fun showVerificationFragment(context: Context, bundle: Bundle)
    fun showWebFragment(context: Context, b: Bundle)
    fun showLoginFragment(context: Context)
    fun showUserGuide(context: Context)

    fun showOrderMainActivity(context: Context)
    fun showOrderMainFragment(context: Context)
    fun showAddressInfoFragment(context: Context, bundle: Bundle)
    fun showSearchAddress(context: Context)
    fun showNoteFragment(context: Context, b: Bundle)
    fun showServiceFragment(context: Context, b: Bundle)
    fun showCancelOrderFragment(context: Context, b: Bundle)
    fun showOrderDetailsFragment(context: Context, bundle: Bundle)
    fun showConfirOrderFragment(context: Context, bundle: Bundle)

    /**
     * 展示批量删除
     */
    fun showBatchDeleteFragment(context: Context, bundle: Bundle)
}
