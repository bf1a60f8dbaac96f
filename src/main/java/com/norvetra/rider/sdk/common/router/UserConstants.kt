/*
 * Holds compile-time route path strings for user, login, wallet, coupon and settings screens under
 * a user prefix.
 */
package com.norvetra.rider.sdk.common.router

object UserConstants {
    /**
     * The root has leading and trailing slashes, so appending PATH_SERVICE or PATH_VIEW yields a
     * well-formed prefix.
     */
    const val PATH_ROOT = "/user/"
    const val PATH_SERVICE = "service/"
    const val PATH_VIEW = "view/"
    /**
     * Evaluates to "/user/service/"; the view counterpart on the next line is "/user/view/".
     */
    const val PATH_SERVICE_RECRUIT = PATH_ROOT + PATH_SERVICE //个人中心服务根目录
    const val PATH_VIEW_RECRUIT = PATH_ROOT + PATH_VIEW

    /*   View Group*/
    const val USER_VIEW_ACTIVITY_MAIN = "/user/view/UserActivity"//宿主

    /**
     * Like every path here, this is a full literal beginning with "/user/view/" rather than one
     * built from PATH_VIEW_RECRUIT.
     */
    const val USER_VIEW_FRAGMENT_CONTACT_US = "/user/view/Contact_Us"//ContactUsFragment

    //  用户登录相关fragment启动路由，根据RouteContants分组，
    const val USER_VIEW_FRAGMENT_LOGIN = "/user/view/LoginFragment" //登录fragment
    /**
     * Both the constant name and the path use the spelling "verfication", so references must match
     * it exactly.
     */
    const val USER_VIEW_FRAGMENT_VERFICATION = "/user/view/verfication" //验证码fragment
    const val USER_VIEW_FRAGMENT_USER = "/user/view/UserFragment"//用户界面fragment
    const val USER_VIEW_FRAGMENT_WEB = "/user/view/WebFragment"//webview界面fragment
    const val USER_VIEW_FRAGMENT_ELECTRONIC = "/user/view/electronic" //电子发票

    //用户钱包相关
    const val USER_VIEW_WALLET = "/user/view/fragment_wallet"
    /**
     * The wallet paths share the "fragment_wallet" stem and differ only by suffix.
     */
    const val USER_VIEW_WALLET_TOP = "/user/view/fragment_wallet_top"
    const val USER_VIEW_WALLET_TRANS_LIST = "/user/view/fragment_wallet_trans_list"

    //强制升级
    const val USER_VIEW_FORCE_UPDATE = "/user/view/fragment_update_force"

    // 开始指引
    const val USER_VIEW_GUIDE = "/user/view/guide"

    //偏好设置
    const val USER_PREFERENCE_FRAGMENT = "/user/view/preference_fragment" //偏好设置

    //偏好设置
    const val USER_MAIN_PREFERENCE_FRAGMENT = "/user/view/preference_main_fragment" //偏好设置

    //快递职责服务
    const val USER_CARD_AGREEMENT_FRAGMENT = "/user/view/card_agreement_fragment" //快递职责服务

    //使用优惠券页面
    const val USER_MY_COUPONS_FRAGMENT = "/user/view/user_my_coupons_fragment" //使用优惠券页面

    //失效优惠券页面
    const val USER_MY_FAILURE_COUPONS_FRAGMENT = "/user/view/user_my_failure_coupons_fragment" //失效优惠券


    //多选
    const val USER_BATCH_DELETE_FRAGMENT = "/user/view/batch_delete_fragment" // 多选删除
}
