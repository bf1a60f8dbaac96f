/*
 * Dagger component, singleton-scoped, built from AppModule; it exposes the BaseApplication that
 * the module supplies to whoever holds the component.
 */
package com.norvetra.rider.sdk.base.module.sdk.inject.component

import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication
import com.norvetra.rider.sdk.base.module.sdk.inject.module.AppModule
import dagger.Component
import javax.inject.Singleton

/**
 * <P>描述：APPComponent</P>
 */
@Singleton
@Component(modules = arrayOf(AppModule::class))
interface AppComponent {

    fun getApplication(): BaseApplication
}
