package com.norvetra.ex.user.mvp.mode.dto

/**
 *
 * @Description 登录上传参数
 */
class LoginRequestDto {
    /***
     * 用户Id
     */
    var userId: String? = null

    /**
     * 用户token
     */
    var token: String? = null

    /**
     * 版本号
     */
    var version: String? = null

    /**
     * 设备唯一ID
     */
    var clientId: String? = null

    /***
     * 手机本地唯一ID
     */
    var deviceId: String? = null

    /**
     * 用户类型 //-1.用户(C端) 1.骑手
     */
    var userType: String? = null

    /**
     * 2位城市缩写 BJ CD
     */
    var cityAbbr: String? = null

    /**
     * 网络类型   wifi 4G 3G 2G
     */
    var netType: String? = null

    /**
     * "android"
     */
    var channel: String? = null

    /**
     * 接口版本号
     */
    var apiVersion: String? = null

    /**
     * 请求来源
     */
    var from: String? = null

    /**
     * 时间戳
     */
    var time: String? = null

    /**
     * 登录方式 1:密码登录，2:验证码登录
     */
    var loginType: String? = null

    /**
     * 验证码
     */
    var capthcaCode: String? = null

    /**
     * 手机号
     */
    var loginName: Long = 0

    /**
     * 用于校验滑块验证是否有效
     */
    var captchaKey: String? = null

    /**
     * 国家语言,按照相应的本地化来设置
     */
    var language: String? = null

    /**
     * 用户密码
     */
    var password: String? = null


    var imei: String? = null

    /**
     * 城市ID
     */
    var cityId = 0

    /**
     * 国家ID
     */
    var countryId = 0

    /**
     * 设备类型( 1安卓)
     */
    var code = 0

    /**
     * id card
     */
    var idCard: String? = null
}
