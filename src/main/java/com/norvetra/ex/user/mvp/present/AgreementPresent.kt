/*
 * Presenter for the agreement screen that holds an injected user model service and adds no methods
 * beyond those of BasePresenter.
 */
package com.norvetra.ex.user.mvp.present

import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.present.contract.IAgreementContract
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import javax.inject.Inject

class AgreementPresent @Inject constructor() :
    BasePresenter<IAgreementContract.View>(), IAgreementContract.Presenter {
    @Inject
    lateinit var service: IUserModelService

}
