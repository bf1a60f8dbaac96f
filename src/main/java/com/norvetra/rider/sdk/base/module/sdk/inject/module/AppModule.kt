/*
 * Dagger module that hands the BaseApplication passed to its constructor to the graph, returning
 * that same instance on every request.
 */
package com.norvetra.rider.sdk.base.module.sdk.inject.module

import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication
import dagger.Module
import dagger.Provides

/**
 * <P>描述：AppModule</P>
 */
@Module
class AppModule(private val application: BaseApplication) {

    @Provides
    fun getApplication(): BaseApplication {
        return application
    }

}
