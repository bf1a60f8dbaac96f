/*
 * Fragment-scoped Dagger component for the user-side fragments: login and verification, profile
 * and contact pages, courier preferences, wallet, coupons, agreement and the web view. It takes
 * shared bindings from AppComponent and gets IUserModelService from UserModelModule. Since that
 * binding is @FragmentScope, one UserModelService is built per component instance and reused by
 * every fragment injected through that same instance.
 */
package com.norvetra.ex.order.inject.component

import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.mvp.view.fragment.agree.AgreementFragment
import com.norvetra.ex.user.mvp.view.fragment.conpos.MyCouponsFragment
import com.norvetra.ex.user.mvp.view.fragment.conpos.MyFailureCouponsFragment
import com.norvetra.ex.user.mvp.view.fragment.login.GraphicVerificationFragment
import com.norvetra.ex.user.mvp.view.fragment.login.LoginFragment
import com.norvetra.ex.user.mvp.view.fragment.login.UserGuideFragment
import com.norvetra.ex.user.mvp.view.fragment.my.ContactUsFragment
import com.norvetra.ex.user.mvp.view.fragment.my.EngineeringFragment
import com.norvetra.ex.user.mvp.view.fragment.my.UserFragment
import com.norvetra.ex.user.mvp.view.fragment.preference.BatchDeleteCourierFragment
import com.norvetra.ex.user.mvp.view.fragment.preference.FlashRiderManagerFragment
import com.norvetra.ex.user.mvp.view.fragment.preference.FlashRiderPreMainFragment
import com.norvetra.ex.user.mvp.view.fragment.wallet.MyWalletFragment
import com.norvetra.ex.user.mvp.view.fragment.wallet.WalletTopUpFragment
import com.norvetra.ex.user.mvp.view.fragment.wallet.WalletTransListFragment
import com.norvetra.ex.user.web.FrWebViewFragment
import com.norvetra.rider.sdk.base.module.sdk.inject.FragmentScope
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import dagger.Component

@FragmentScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(UserModelModule::class))
interface UserFragmentComponent {
    fun inject(fragment: GraphicVerificationFragment)
    fun inject(fragment: LoginFragment)
    fun inject(fragment: UserGuideFragment)
    fun inject(fragment: ContactUsFragment)
    fun inject(fragment: EngineeringFragment)
    fun inject(fragment: UserFragment)

    /**
     * Fragments from the preference, wallet, web and coupon packages follow; a new fragment in
     * those areas is injected only after an overload is added here.
     */
    fun inject(fragment: BatchDeleteCourierFragment)
    fun inject(fragment: FlashRiderManagerFragment)
    fun inject(fragment: FlashRiderPreMainFragment)
    fun inject(fragment: MyWalletFragment)
    fun inject(fragment: WalletTopUpFragment)
    fun inject(fragment: WalletTransListFragment)
    fun inject(fragment: FrWebViewFragment)
    fun inject(fragment: AgreementFragment)
    fun inject(fragment: MyCouponsFragment)
    fun inject(fragment: MyFailureCouponsFragment)
}
