/*
 * Fragment-scoped Dagger component that injects the order-flow fragments, combining AppComponent's
 * provisions with OrderModelModule, which supplies IOrderServiceModel. A fragment needs a built
 * instance of this component and must call the matching inject overload before reading its
 * injected fields. Because the module binding is @FragmentScope, each component instance creates
 * one OrderModelService and shares it among every fragment injected through that instance.
 */
package com.norvetra.ex.order.inject.component

import com.norvetra.ex.order.inject.module.OrderModelModule
import com.norvetra.ex.order.mvp.view.fragment.AddressInfoFragment
import com.norvetra.ex.order.mvp.view.fragment.AddressSearchFragment
import com.norvetra.ex.order.mvp.view.fragment.BigPicFragment
import com.norvetra.ex.order.mvp.view.fragment.CancelReasonsFragment
import com.norvetra.ex.order.mvp.view.fragment.ConfirmOrderFragment
import com.norvetra.ex.order.mvp.view.fragment.HistoryOrderItemFragment
import com.norvetra.ex.order.mvp.view.fragment.NoteFragment
import com.norvetra.ex.order.mvp.view.fragment.OrderDetailsFragment
import com.norvetra.ex.order.mvp.view.fragment.OrderMainFragment
import com.norvetra.ex.order.mvp.view.fragment.ServiceFragment
import com.norvetra.rider.sdk.base.module.sdk.inject.FragmentScope
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import dagger.Component

@FragmentScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(OrderModelModule::class))
interface OrderFragmentComponent {



    fun inject(fragment: OrderMainFragment)
    fun inject(fragment: ServiceFragment)
    fun inject(fragment: ConfirmOrderFragment)
    fun inject(fragment: HistoryOrderItemFragment)
    fun inject(fragment: AddressSearchFragment)
    fun inject(fragment: CancelReasonsFragment)
    fun inject(fragment: OrderDetailsFragment)
    fun inject(fragment: AddressInfoFragment)
    fun inject(fragment: BigPicFragment)
    fun inject(fragment: NoteFragment)
}
