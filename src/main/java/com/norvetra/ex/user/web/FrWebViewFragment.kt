/*
 * Shows a server web page inside this fragment. initData reads a title and a relative url from the
 * fragment arguments and closes the fragment if there are none. loadingUrl then sets up the bridge
 * WebView, adds language, currency, token, version, city and device query parameters, and loads
 * the result. Page start and page finish show and hide the loading indicator. Scripts on the page
 * call back through JsInterface, which is exposed as "android", either to report a payment
 * outcome, after which a PaymentSuccessEvent is posted and the fragment closes, or to toggle the
 * title bar's back item. destroy tears the WebView down after the base cleanup.
 */
package com.norvetra.ex.user.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.view.fragment.UserLocalBaseFragment
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.PaymentSuccessEvent
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxDeviceTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.DefaultHandler

/**
 * Reachable through ARouter at this path; callers pass "url" and may pass "title" in the
 * arguments.
 */
@Route(path = "/user/view/WebFragment")
class FrWebViewFragment : UserLocalBaseFragment<IWebViewContract.View, WebFragmentPresent>(),
    IWebViewContract.View {
    /**
     * Builds the Dagger component from the app component and a new UserModelModule, then injects
     * this fragment's fields.
     */
    override fun initPresenter(appComponent: AppComponent) {
        DaggerUserFragmentComponent
            .builder()
            .appComponent(appComponent)
            .userModelModule(UserModelModule())
            .build()
            .inject(this)
    }

    override fun initData() {
        arguments?.let { it ->
            val title = it.getString("title")
            // A null or empty title leaves the title bar's existing text; titleBarView must be
            // non-null when a title is given.
            if (!TextUtils.isEmpty(title)) {
                titleBarView!!.setTitleContext(title!!)
            }
            // loadingUrl needs a non-null url, which it asserts with !! before the currency check.
            loadingUrl(it.getString("url"))
        } ?: run {
            // With no arguments bundle at all, the user sees an error toast and the fragment
            // closes without loading anything.
            showErrorToast("open webView err")
            finish()
        }
    }

    override fun getInflateView(): Int {
        return R.layout.comm_webview
    }

    override fun getFragmentTag(): String {
        return FrWebViewFragment::class.java.simpleName;
    }

    /***
     * 加载JS
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadingUrl(url: String?) {
        // Full URL is the server base, then the relative path, then query parameters. Each
        // parameter opens with "?" if the URL has none yet, else "&". For example, "/pay" with
        // "en", "HKD", token "t" becomes base + "/pay?language=en&currency=HKD&token=t…".
        val mUrl = StringBuilder()
        mUrl.append(BaseUrlConfig.URL_WEB_SERVER)
        mUrl.append(url)
        requireView().findViewById<BridgeWebView>(R.id.frWebView).setDefaultHandler(DefaultHandler())
        requireView().findViewById<BridgeWebView>(R.id.frWebView).settings.javaScriptEnabled = true
        // Page scripts reach the JsInterface methods as window.android.<method>().
        requireView().findViewById<BridgeWebView>(R.id.frWebView).addJavascriptInterface(
            JsInterface(), "android"
        )
        // DOM storage lets the page use localStorage and sessionStorage.
        requireView().findViewById<BridgeWebView>(R.id.frWebView).settings.domStorageEnabled = true
        requireView().findViewById<BridgeWebView>(R.id.frWebView).webChromeClient =
            object : WebChromeClient() {

            }
        // Language is added whenever it is non-empty, even if the caller's url already carries
        // one, and it defaults to "en".
        val localLang: String? =
            GlobalPreference.get(GlobalPreference.KEY.GLOBAL_LOCAL_LANGUAGE, "en")
        if (!TextUtils.isEmpty(localLang)) {
            if (!mUrl.contains("?")) {
                mUrl.append("?language=")
                mUrl.append(localLang)
            } else {
                mUrl.append("&language=")
                mUrl.append(localLang)
            }
        }
        val localCurrency: String? =
            GlobalPreference.get(
                GlobalPreference.KEY.GLOBAL_CITY_CURRENCY,
                "HKD"
            )
        // The check is a substring test on the caller's url, not on mUrl, so "currency" anywhere
        // in the path or query suppresses this parameter.
        if (!url!!.contains("currency")) {
            if (!mUrl.contains("?")) {
                mUrl.append("?currency=")
                mUrl.append(localCurrency)
            } else {
                mUrl.append("&currency=")
                mUrl.append(localCurrency)
            }
        }
        // The stored token defaults to an empty string, in which case "token=" is still appended
        // with no value.
        val localToken: String =
            GlobalPreference.get(GlobalPreference.KEY.GLOBAL_COURIER_TOKEN, "")!!
        if (!url.contains("token")) {
            if (!mUrl.contains("?")) {
                mUrl.append("?token=")
                mUrl.append(localToken)
            } else {
                mUrl.append("&token=")
                mUrl.append(localToken)
            }
        }
        // The app version name is skipped when it is empty.
        val code = RxDeviceTool.getAppVersionName(context)
        if (!TextUtils.isEmpty(code)) {
            if (!mUrl.contains("?")) {
                mUrl.append("?version=")
                mUrl.append(code)
            } else {
                mUrl.append("&version=")
                mUrl.append(code)
            }
        }
        // City id falls back to a fixed default when none is stored, and is skipped if the
        // caller's url already mentions "cityId".
        val localCityId =
            GlobalPreference.get(
                GlobalPreference.KEY.GLOBAL_ORDRE_CITY_ID,
                83
            )
        if (!url.contains("cityId")) {
            if (!mUrl.contains("?")) {
                mUrl.append("?cityId=")
                mUrl.append(localCityId)
            } else {
                mUrl.append("&cityId=")
                mUrl.append(localCityId)
            }
        }
        // From here on, parameters are joined with "&" without a "?" check, so they rely on an
        // earlier parameter or the caller's url having opened the query.
        mUrl.append("&apiVersion=")
        mUrl.append("v3")
        mUrl.append("&time=")
        mUrl.append(System.currentTimeMillis())
        mUrl.append("&channel=")
        mUrl.append("Google_Story")
        mUrl.append("&os=1")

        // OS release and brand are appended as they are, without URL encoding.
        mUrl.append("&sysVersion=" + android.os.Build.VERSION.RELEASE)
        mUrl.append("&brand=" + android.os.Build.BRAND)
        // sysTime is read separately from time, so the two can differ by a few milliseconds.
        mUrl.append("&sysTime=" + System.currentTimeMillis())

        // the token is masked so it never reaches the log
        Logger.e("url= " + if (localToken.isEmpty()) mUrl.toString() else mUrl.toString().replace(localToken, "***"))
        requireView().findViewById<BridgeWebView>(R.id.frWebView).loadUrl(mUrl.toString())
        // The client is installed right after loadUrl, and each page load then shows the loading
        // indicator on start and hides it on finish.
        requireView().findViewById<BridgeWebView>(R.id.frWebView).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoading()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoading()
            }

        }
    }

    /**
     * When the WebView is still present, it is detached from its parent, stopped, stripped of
     * JavaScript, history, content and child views, and destroyed last, since it cannot be used
     * after destroy().
     */
    override fun destroy() {
        super.destroy()
        if (null != view?.findViewById<BridgeWebView>(R.id.frWebView)) {
            val parent: ViewParent? =
                requireView().findViewById<BridgeWebView>(R.id.frWebView).parent
            (parent as ViewGroup?)?.removeView(requireView().findViewById<BridgeWebView>(R.id.frWebView))
            requireView().findViewById<BridgeWebView>(R.id.frWebView).stopLoading()
            requireView().findViewById<BridgeWebView>(R.id.frWebView).settings.javaScriptEnabled = false
            requireView().findViewById<BridgeWebView>(R.id.frWebView).clearHistory()
            requireView().findViewById<BridgeWebView>(R.id.frWebView).clearView()
            requireView().findViewById<BridgeWebView>(R.id.frWebView).removeAllViews()
            requireView().findViewById<BridgeWebView>(R.id.frWebView).destroy()
        }
    }

    /**
     * Returns an empty string; the visible title comes from the "title" argument in initData.
     */
    override fun getTitle(): String {
        return ""
    }

    /**
     * The WebView calls these methods on its own background thread, not the main thread.
     */
    inner class JsInterface {
        /***
         * 支付完毕
         * @param orderNumber String
         */
        @JavascriptInterface
        fun onlinePaymentSuccess(orderNumber: String) {
            // The order number from the page is forwarded to event bus subscribers before the
            // fragment closes.
            FrEventBus.newInstance().post(PaymentSuccessEvent(orderNumber))
            finish()
        }

        /***
         * 支付完毕
         */
        @JavascriptInterface
        fun onlinePaymentSuccess() {
            // Pages that call this overload with no argument produce an event with an empty order
            // number.
            FrEventBus.newInstance().post(PaymentSuccessEvent(""))
            finish()
        }

        @JavascriptInterface
        fun onlinePaymentFailure() {
            // If the fragment has no activity, nothing is posted and the fragment stays open.
            activity?.runOnUiThread {
                FrEventBus.newInstance().post(PaymentSuccessEvent(""))
                finish()
            }
        }

        /***
         * 等待支付回调
         */
        @JavascriptInterface
        fun onlinePaymentInProgress() {
            FrEventBus.newInstance().post(PaymentSuccessEvent(""))
            finish()
        }

        /*
         * 显示返回
         */
        @JavascriptInterface
        fun displayBackItem(isShow: String) {
            activity?.runOnUiThread {
                // Only the exact string "true" shows the back item, and any other value hides it.
                if (isShow == "true") {
                    titleBarView?.setMainLeftVisible(true)
                } else {
                    titleBarView?.setMainLeftVisible(false)
                }
            }
        }
    }
}
