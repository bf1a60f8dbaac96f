/*
 * Dagger module binding IOrderServiceModel to a new OrderModelService, created once and cached per
 * fragment-scoped component that installs it.
 */
package com.norvetra.ex.order.inject.module

import com.norvetra.ex.order.mvp.model.IOrderServiceModel
import com.norvetra.ex.user.mvp.mode.impl.OrderModelService
import com.norvetra.rider.sdk.base.module.sdk.inject.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class OrderModelModule {
    @FragmentScope
    @Provides
    fun getOrderService(): IOrderServiceModel {
        return OrderModelService()
    }
}
