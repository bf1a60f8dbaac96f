/*
 * Resolves ARouter paths with a bundle, either just navigating or returning the resulting object
 * as a Fragment, which the other helpers then add or swap in through RxFragmentManagerTool. Both
 * attach helpers call navigationFragment twice, once to test and once to take the instance.
 */
package com.norvetra.rider.sdk.base.module.sdk.route

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool

object RxNavigationTool {

    fun navigation(context: Context, url: String, bundle: Bundle) {
        ARouter.getInstance().build(url)
            .with(bundle)
            .navigation(context.applicationContext, ImplNavigationCallBack())
    }

    fun navigationFragment(context: Context, url: String, bundle: Bundle): Fragment? {
        try {
            val fragment = ARouter.getInstance().build(url)
                .with(bundle)
                .navigation(context.applicationContext, ImplNavigationCallBack())
            fragment?.let {
                // A result that is not a Fragment throws here, and the catch below turns it into
                // null.
                return fragment as Fragment
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    fun navigationFragment(context: Context, url: String, id: Int, bundle: Bundle) {
        try {
            if (navigationFragment(context, url, bundle) != null) {
                // The fragment added is the second build, not the one just tested.
                RxFragmentManagerTool.addFragment(
                    RxFragmentManagerTool.getFragmentManager(),
                    navigationFragment(context, url, bundle)!!,
                    id,
                    false, true
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    fun navigationReplaceFragment(context: Fragment, url: String, bundle: Bundle) {
        // A detached fragment has a null context, so this throws, with no catch in this method.
        if (navigationFragment(context.context!!, url, bundle) != null) {
            RxFragmentManagerTool.replaceFragment(
                context,
                navigationFragment(context.context!!, url, bundle)!!,
                true
            )
        }
    }
}
