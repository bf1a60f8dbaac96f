package com.norvetra.ex.inject

import com.norvetra.ex.MainActivity
import com.norvetra.rider.sdk.base.module.sdk.inject.ActivityScope
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import dagger.Component

/**
 * Main Component
 * @class com.norvetra.ex.inject.MainActivityComponent
 */
@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(MianActivityModule::class))
interface MainActivityComponent {
    /**
     * 默认
     * @param activity
     */
    fun inject(activity: MainActivity)
}
