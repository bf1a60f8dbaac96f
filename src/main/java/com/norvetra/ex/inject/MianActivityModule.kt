/*
 * Dagger module holding the MainActivity given at construction and providing that same instance to
 * the graph, cached in the activity scope.
 */
package com.norvetra.ex.inject

import com.norvetra.ex.MainActivity
import com.norvetra.rider.sdk.base.module.sdk.inject.ActivityScope
import dagger.Module
import dagger.Provides

/**
 * @class com.norvetra.ex.inject.MianActivityModule
 */
@Module
class MianActivityModule(private val mActivity: MainActivity) {
    @ActivityScope
    @Provides
    fun provideActivity(): MainActivity {
        return mActivity
    }

}
