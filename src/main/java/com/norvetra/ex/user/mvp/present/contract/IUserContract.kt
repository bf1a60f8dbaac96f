/*
 * Declares the user area contract. Its view receives a UserInfo, a paged BasePageInfo of
 * HistoryOrderDto and an invite code string. Its presenter gathers many entry actions: protocols,
 * about, language, contact, logout, invite dialog, order queries and the email status query.
 */
package com.norvetra.ex.user.mvp.present.contract

import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo
import com.norvetra.rider.sdk.base.module.sdk.order.bean.HistoryOrderDto

interface IUserContract {
    interface View : IBaseContract.View {
        fun updateUserInfo(model: UserInfo)
        /**
         * The paged list here has the same shape as the page number, page size and type arguments
         * of getDoingOrderInfo.
         */
        fun updateDoingOrderList(list: BasePageInfo<HistoryOrderDto>)
        fun bindInviteCodeSuccess(inviteCode: String)
    }

    /**
     * Only getDoingOrderInfo and queryElectronicEngineering take arguments, and the latter accepts
     * a nullable email together with an Int bind status.
     */
    interface Presenter : IBaseContract.Presenter<View> {
        fun getAppUpdateInfo()
        fun privacyProtocol()
        fun userProtocol()
        fun about()
        fun getUserInfo()
        fun contactUs()
        fun chooseLanguage()
        fun exitLogin()
        fun showBindInviteDialog()

        /**
         * 进行中
         */
        fun getDoingOrderInfo(pageNo:Int,pageSize:Int,type:Int)

        fun userConposFragment()

        /**
         * 邮箱
         */
        fun queryElectronicEngineering(bindEmailStatus:Int,email:String?)

        /**
         * 搜索所有进行中的订单
         */
        fun queryAllGoingOrder()

        /**
         * 历史订单
         */
        fun queryHistoryOrder()
    }
}
