package com.norvetra.rider.sdk.base.module.core.mvp.model.net.http

/**
 * 网络请求类回调
 * 本类请求封装的成功回调，都接在登陆后的一些操作逻辑处理，
 * 如登陆异常、没有绑定邮箱、参数验证失败等
 */
interface IResponseException {


    /**
     * 未绑定邮箱重定向到邮箱绑定
     * @param message 回调回来的提示信息
     */
    fun onUnBindEmail(message: String)

    /**
     * 登陆异常 App退出到登陆界面
     * @param message 回调回来的提示信息
     */
    fun onLoginException(message: String)

    /**
     * 参数为空
     * @param message 回调回来的提示信息
     */
    fun onParmEmpty(message: String)

    /**
     * 参数错误
     * @param message  回调回来的提示信息
     */
    fun onParmError(message: String)

    /**
     * 参数验证错误
     * @param message 回调回来的提示信息
     */
    fun onParmValidateError(message: String)

    /**
     * 强制更新App
     * @param message 回调回来的提示信息
     */
    fun onForceUpdateApp(message: String)

    /**
     * 可用优惠券Code = 502
     * @param message 回调回来的提示信息
     */
    fun onCode502(message: String)

    /**
     * 开始请求，Loading加载进度条出现，数据未准备成功
     */
    fun onStartRequest()

    /**
     * 完成网络请求，Loading加载进度条消失。数据已准备成功，初始化界面其他数据
     */
    fun onStopRequest()
}
