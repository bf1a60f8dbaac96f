/*
 * Activity-scoped Dagger component that injects OrderActivity; with no modules of its own, its
 * fields can be filled only from AppComponent's provision methods or @Inject constructors.
 */
package com.norvetra.ex.order.inject.component

import com.norvetra.ex.order.mvp.view.OrderActivity
import com.norvetra.rider.sdk.base.module.sdk.inject.ActivityScope
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import dagger.Component

/**
 * kotlin快速创建Dagger2 Component
 */
@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class))
interface OrderActivityComponent {

    fun inject(mainActivity: OrderActivity)
}
