/*
 * Dagger module binding IUserModelService to a new UserModelService, created once and cached per
 * fragment-scoped component that installs it.
 */
package com.norvetra.ex.order.inject.module

import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.mode.impl.UserModelService
import com.norvetra.rider.sdk.base.module.sdk.inject.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class UserModelModule {
    @FragmentScope
    @Provides
    fun getUserModelService(): IUserModelService {
        return UserModelService()
    }
}
