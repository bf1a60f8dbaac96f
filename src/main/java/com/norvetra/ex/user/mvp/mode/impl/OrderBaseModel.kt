package com.norvetra.ex.user.mvp.mode.impl

import com.norvetra.ex.user.mvp.mode.api.OrderRequestService
import com.norvetra.rider.sdk.base.module.core.mvp.model.BaseModel
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.AppRetrofit

abstract class OrderBaseModel: BaseModel() {

  /**
   * Resolves the Retrofit instance for baseUrl on every call; no service proxy is kept
   * between calls.
   */
  fun getRequestServer(): OrderRequestService {
    return AppRetrofit.getRetrofit(baseUrl).create<OrderRequestService>(OrderRequestService::class.java)
  }
}
