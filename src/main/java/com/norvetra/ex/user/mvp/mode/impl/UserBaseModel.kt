/*
 * Base class for user models: it supplies a UserRequestService bound to baseUrl and requires each
 * concrete subclass to implement a paged account-transactions lookup.
 */
package com.norvetra.ex.user.mvp.mode.impl

import com.norvetra.ex.user.mvp.mode.api.UserRequestService
import com.norvetra.ex.user.mvp.mode.dto.AccountTransactionsDto
import com.norvetra.rider.sdk.base.module.core.mvp.model.BaseModel
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.AppRetrofit
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.ResponseCallBack

abstract class UserBaseModel : BaseModel() {

    /**
     * Builds the service from the current baseUrl on every call; nothing is cached
     * here.
     */
    protected fun getRequestServer(): UserRequestService = AppRetrofit.getRetrofit(baseUrl)
            .create<UserRequestService>(UserRequestService::class.java)

    /**
     * Subclasses fetch one page of account transactions between sTime and eTime, filtered by
     * transType, and deliver that page through listener.
     */
    abstract fun getTransList(
        sTime: String,
        eTime: String,
        pageNo: Int,
        pageSize: Int,
        transType: Int,
        listener: ResponseCallBack<BasePageInfo<AccountTransactionsDto>>
    )
}
