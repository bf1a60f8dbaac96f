/*
 * Activity-scoped Dagger component depending only on AppComponent, with no modules, used to inject
 * UserActivity from AppComponent's provision methods.
 */
package com.norvetra.ex.order.inject.component

import com.norvetra.ex.user.mvp.view.UserActivity
import com.norvetra.rider.sdk.base.module.sdk.inject.ActivityScope
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import dagger.Component

/**
 * kotlin快速创建Dagger2 Component
 */
@ActivityScope
@Component(dependencies = [AppComponent::class])
interface UserActivityComponent {

    fun inject(mainActivity: UserActivity)
}
