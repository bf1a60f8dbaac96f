/*
 * Presenter that binds the contact-us contract to BasePresenter and adds nothing of its own.
 */
package com.norvetra.ex.user.mvp.present

import com.norvetra.ex.user.mvp.present.contract.IContactUsContract
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import javax.inject.Inject

class ContactUsPresent @Inject constructor() :
    BasePresenter<IContactUsContract.View>(), IContactUsContract.Presenter {
}
