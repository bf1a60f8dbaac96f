/*
 * Holds the request timeout, the cache size, a set of fixed server hosts and page paths, and the
 * active pair URL_WEB_SERVER and URL_SERVER. The init block fills every host before it calls
 * initServerHost("formal"). Both active addresses are therefore set as soon as the object is first
 * used. Later calls to initServerHost can switch to the test or local hosts.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.net.http

import com.norvetra.rider.sdk.log.Logger

/**
 * 网络请求地址、缓存配置类
 */
object BaseUrlConfig {

    /**
     * 网络请求超时时间
     */
    var HTTP_TIME_OUT = 15 * 1000
        /**
         * 15 * 1000 evaluates to 15000; only this object can change it.
         */
        private set

    /**
     * 网络请求最大缓存
     */
    var HTTP_MAX_CACHE_SIZE = 1024 * 1024 * 32 //32M
        /**
         * 1024 * 1024 * 32 is 33554432, matching the 32M note.
         */
        private set

    /**
     *  http 环境地址
     */
    var URL_LOCAL_FUMIN_SERVER: String
        private set

    /**
     *  http client 本地测试地址
     */
    var URL_CLIENT_LOCAL_SERVER: String
        private set

    /**
     *  http client  web h5 本地测试地址
     */
    var URL_LOCAL_SERVER: String
        private set


    /**
     *  http 环境地址
     */
    var URL_FM_SERVER: String
        private set

    /**
     * 测试环境地址
     */
    var URL_TEST_SERVER: String
        private set

    /**
     * 正式服务器地址
     */
    var URL_FARMATL_SERVER: String
        private set

    /**
     * client web h5 正式服务器地址
     */
    var URL_CLIENT_FORMAT_SERVER: String
        private set


    /**
     * oss 图片上传正式服务器地址
     */
    var OSS_URL_FARMAT_SERVER: String

    /**
     * 关于我们
     */
    var URL_H5_ABOUT: String
        private set

    /**
     * 服务条款
     */
    var URL_H5_AGREEMENT: String
        private set

    /**
     * 隐私政策
     */
    var URL_H5_PRIVACY: String
        private set

    /**
     * 费率表
     */
    var URL_H5_PRICE: String
        private set

    /**
     * 支付协议
     */
    var URL_H5_PAY: String
        private set

    /**
     * 钱包充值协议
     */
    var URL_H5_WALLET: String
        private set

    /**
     * 优惠券协议
     */
    var URL_H5_COUPON: String
        private set

    /**
     *  消息url
     */
    var URL_H5_NOTIFYCATION: String
        private set

    /**
     * 网页环境地址
     */
    lateinit var URL_WEB_SERVER: String

    /**
     * 服务器地址
     */
    lateinit var URL_SERVER: String

    init {
        // Property initializers run before this block in declaration order, so these reassignments
        // leave the values unchanged.
        HTTP_TIME_OUT = 15 * 1000
        HTTP_MAX_CACHE_SIZE = 1024 * 1024 * 32

        // These hosts have no initializer at declaration, so they must be assigned here, before
        // initServerHost reads them.
        URL_LOCAL_FUMIN_SERVER = "http://203.0.113.16:8000"


        URL_CLIENT_LOCAL_SERVER = "http://192.168.22.15:9091"

        URL_LOCAL_SERVER = "http://m-localhk.staging-app.example"

        URL_FM_SERVER = "http://203.0.113.10:8000"


        URL_TEST_SERVER = "https://hk-m.staging-app.example"

        /**
         * 正式服务器
         */
        URL_FARMATL_SERVER = "https://m.delivery-app.example"

        /**
         * 网站 client 的url
         */
        URL_CLIENT_FORMAT_SERVER = "https://www.delivery-app.example"

        /**
         * 正式oss 服务器地址
         */
        OSS_URL_FARMAT_SERVER = "https://courier.delivery-app.example"
        // Page paths are relative, start with /m/, and carry no host.
        URL_H5_ABOUT = "/m/about.html"
        URL_H5_AGREEMENT = "/m/agreement.html"
        URL_H5_PRIVACY = "/m/privacy.html"
        URL_H5_PRICE = "/m/price.html"
        URL_H5_PAY = "/m/pay.html"
        URL_H5_WALLET = "/m/wallet.html"
        URL_H5_COUPON = "/m/coupon.html"
        URL_H5_NOTIFYCATION = "/m/message.html"

        // Must stay after all host assignments, because initServerHost copies those fields and its
        // logging reads the lateinit pair.
        initServerHost("formal")
    }

    /**
     * Each known config sets both active addresses together; "test" points both at
     * URL_TEST_SERVER, while "local" uses URL_LOCAL_SERVER for web and URL_CLIENT_LOCAL_SERVER for
     * requests.
     */
    fun initServerHost(config: String) {
        Logger.e("config=$config")
        // Any other string keeps the previous selection; because init always applies "formal"
        // first, the pair is set whenever the log lines read it.
        when (config) {
            "formal" -> {
                URL_WEB_SERVER = URL_CLIENT_FORMAT_SERVER
                URL_SERVER = URL_FARMATL_SERVER
            }

            "test" -> {

                URL_WEB_SERVER = URL_TEST_SERVER
                URL_SERVER = URL_TEST_SERVER
            }

            "local" -> {
                URL_WEB_SERVER = URL_LOCAL_SERVER
                URL_SERVER = URL_CLIENT_LOCAL_SERVER
            }

            else -> {}

        }

        Logger.e("URL_WEB_SERVER=${URL_WEB_SERVER}")
        Logger.e("URL_SERVER=${URL_SERVER}")

    }
}
