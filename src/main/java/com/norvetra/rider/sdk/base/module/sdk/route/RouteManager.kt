/*
 * Opens the app's user and order screens through RxNavigationTool, using one fixed route path per
 * method. Each show method first gets an argument Bundle from a getBundle overload, always with
 * verify_login_status set to true, and then passes the path and Bundle to RxNavigationTool. The
 * two activity routes use navigation, and every fragment route uses navigationFragment with
 * R.id.layout_comm_context as the container id. The object keeps no state of its own; the only
 * data shared with callers is the Bundle they pass in, which getBundle writes into rather than
 * copying.
 */
package com.norvetra.rider.sdk.base.module.sdk.route

import android.content.Context
import android.os.Bundle

import com.norvetra.rider.sdk.base.module.R

/**
 * A Kotlin object, so all callers share one instance and call the routes as
 * RouteManager.showX(...) without constructing anything.
 */
object RouteManager : IUserRoute {
    override fun showCardAgreementFragment(context: Context, b: Bundle) {
        // The caller's Bundle b is non-null here, so getBundle adds the flag to b itself and
        // returns it, and the caller's own reference now also carries verify_login_status = true.
        val bundle = getBundle(b, true)

        // Only the path string picks the destination, so a route renamed where it is registered
        // must be renamed here too; R.id.layout_comm_context is the container id passed by every
        // fragment route in this object.
        RxNavigationTool.navigationFragment(
            context,
            "/user/view/card_agreement_fragment",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showFlashRidePreference(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)

        RxNavigationTool.navigationFragment(
            context,
            "/user/view/preference_main_fragment",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showMyCouponsFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)

        RxNavigationTool.navigationFragment(
            context,
            "/user/view/user_my_coupons_fragment",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showFailCouponsFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)

        RxNavigationTool.navigationFragment(
            context,
            "/user/view/user_my_failure_coupons_fragment",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showTransListFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)
        RxNavigationTool.navigationFragment(
            context,
            "/user/view/fragment_wallet_trans_list",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showWalletFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)
        RxNavigationTool.navigationFragment(
            context,
            "/user/view/fragment_wallet",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showUpdateForceFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)

        RxNavigationTool.navigationFragment(
            context,
            "/user/view/fragment_update_force",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showBigPicFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)
        RxNavigationTool.navigationFragment(
            context,
            "/order/view/bigOrderPic",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showHistoryFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)

        RxNavigationTool.navigationFragment(
            context,
            "/order/view/fragment_history",
            R.id.layout_comm_context,
            bundle
        )
    }

    /**
     * Activity routes go through RxNavigationTool.navigation, which takes no container id;
     * showOrderMainActivity is the only other route that does this.
     */
    override fun showUserMainActivity(context: Context) {
        val bundle = getBundle(true)

        RxNavigationTool.navigation(context, "/user/view/UserActivity", bundle)
    }

    override fun showUserFragment(context: Context) {
        val bundle = getBundle(true)

        RxNavigationTool.navigationFragment(
            context,
            "/user/view/UserFragment",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showContactUs(context: Context) {
        val bundle = getBundle(true)

        RxNavigationTool.navigationFragment(
            context, "/user/view/Contact_Us",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showElectronicFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)

        RxNavigationTool.navigationFragment(
            context,
            "/user/view/electronic",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showVerificationFragment(context: Context, bundle: Bundle) {
        // The local val shadows the parameter of the same name. Because the parameter is non-null,
        // getBundle returns that same Bundle, so both names refer to one object;
        // showAddressInfoFragment, showConfirOrderFragment and showTopWalletFragment follow the
        // same pattern.
        val bundle = getBundle(bundle, true)

        RxNavigationTool.navigationFragment(
            context,
            "/user/view/verfication",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showWebFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)

        RxNavigationTool.navigationFragment(
            context,
            "/user/view/WebFragment",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showLoginFragment(context: Context) {
        val bundle = getBundle(true)

        RxNavigationTool.navigationFragment(
            context,
            "/user/view/LoginFragment",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showUserGuide(context: Context) {
        val bundle = getBundle(true)

        RxNavigationTool.navigationFragment(
            context,
            "/user/view/guide",
            R.id.layout_comm_context,
            bundle
        )
    }

    override fun showOrderMainActivity(context: Context) {
        val bundle = getBundle(true)

        RxNavigationTool.navigation(context, "/order/view/activity_order", bundle)
    }

    override fun showOrderMainFragment(context: Context) {
        val bundle = getBundle(true)

        RxNavigationTool.navigationFragment(
            context, "/order/view/order", R.id
                .layout_comm_context, bundle
        )
    }

    override fun showAddressInfoFragment(context: Context, bundle: Bundle) {
        val bundle = getBundle(bundle, true)

        RxNavigationTool.navigationFragment(
            context,
            "/order/view/address_info",
            R.id.layout_comm_context,
            bundle
        )
    }

    /**
     * Takes no Bundle parameter, so it passes a fresh Bundle from getBundle(true) that holds only
     * the flag to the /order/view/fragment_search_history route.
     */
    override fun showSearchAddress(context: Context) {
        val bundle = getBundle(true)

        RxNavigationTool.navigationFragment(
            context,
            "/order/view/fragment_search_history",
            R.id
                .layout_comm_context,
            bundle
        )
    }

    override fun showNoteFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)

        RxNavigationTool.navigationFragment(
            context,
            "/order/view/note",
            R.id.layout_comm_context, bundle
        )
    }

    override fun showServiceFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)

        RxNavigationTool.navigationFragment(
            context,
            "/order/view/service",
            R.id.layout_comm_context, bundle
        )
    }

    override fun showCancelOrderFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)

        RxNavigationTool.navigationFragment(
            context,
            "/order/view/fragment_cancel_order",
            R.id.layout_comm_context, bundle
        )
    }

    override fun showOrderDetailsFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)

        RxNavigationTool.navigationFragment(
            context,
            "/order/view/details",
            R.id.layout_comm_context, bundle
        )
    }

    /**
     * Always allocates a new Bundle, so nothing the caller holds is changed, and the result
     * carries only the verify_login_status key; the routes without a Bundle parameter use this
     * overload.
     */
    override fun getBundle(loginStatus: Boolean): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("verify_login_status", loginStatus)
        return bundle
    }

    /**
     * With b = null a new Bundle is made; with a non-null b the flag is put into b itself,
     * overwriting any verify_login_status already there, and b is returned. For example, a Bundle
     * holding verify_login_status = false passed with loginStatus = true comes back as the same
     * Bundle with the key set to true.
     */
    override fun getBundle(b: Bundle?, loginStatus: Boolean): Bundle {
        val bundle = b ?: Bundle()
        bundle.putBoolean("verify_login_status", loginStatus)
        return bundle
    }

    /**
     * Reuses the caller's Bundle, as showVerificationFragment does, so any keys the caller put in
     * it are passed to RxNavigationTool together with the flag.
     */
    override fun showConfirOrderFragment(context: Context, bundle: Bundle) {
        val bundle = getBundle(bundle, true)

        RxNavigationTool.navigationFragment(
            context,
            "/order/view/confirm_order",
            R.id.layout_comm_context, bundle
        )
    }

    override fun showTopWalletFragment(context: Context, bundle: Bundle) {
        val bundle = getBundle(bundle, true)
        RxNavigationTool.navigationFragment(
            context,
            "/user/view/fragment_wallet_top",
            R.id.layout_comm_context,
            bundle
        )
    }

    /**
     * Like every other route here it hard-codes loginStatus = true, so changing the flag for one
     * screen means passing a different value at its call site rather than changing getBundle.
     */
    override fun showBatchDeleteFragment(context: Context, b: Bundle) {
        val bundle = getBundle(b, true)
        RxNavigationTool.navigationFragment(
            context,
            "/user/view/batch_delete_fragment",
            R.id.layout_comm_context,
            bundle
        )
    }
}
