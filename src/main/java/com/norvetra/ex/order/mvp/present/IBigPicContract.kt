/*
 * Declares an empty View and Presenter contract pair that adds nothing to IBaseContract.
 */
package com.norvetra.ex.order.mvp.present

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface IBigPicContract {

    interface View: IBaseContract.View{

    }

    interface Presenter: IBaseContract.Presenter<View>{


    }

}
