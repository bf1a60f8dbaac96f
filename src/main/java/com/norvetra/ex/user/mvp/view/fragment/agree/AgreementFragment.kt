/*
 * Shows the card agreement screen, reached through its ARouter path. It gives
 * UserLocalBaseFragment its layout and title, gets its AgreementPresent injected by the Dagger
 * user component, and loads no data of its own.
 */
package com.norvetra.ex.user.mvp.view.fragment.agree

import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.present.AgreementPresent
import com.norvetra.ex.user.mvp.present.contract.IAgreementContract
import com.norvetra.ex.user.mvp.view.fragment.UserLocalBaseFragment
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent

@Route(path = "/user/view/card_agreement_fragment")
class AgreementFragment : UserLocalBaseFragment<IAgreementContract.View, AgreementPresent>(),
        IAgreementContract.View {

    override fun getInflateView() = R.layout.fragment_agreement

    override fun getTitle() = getString(R.string.card_agreement)

    /**
     * Builds the Dagger user component from the app component and injects this fragment, which is
     * how its presenter gets set.
     */
    override fun initPresenter(appComponent: AppComponent) {
        DaggerUserFragmentComponent.builder()
                .appComponent(appComponent)
                .userModelModule(UserModelModule())
                .build().inject(this)
    }

    override fun getFragmentTag(): String = AgreementFragment::class.java.simpleName

    override fun initData() {
    }
}
