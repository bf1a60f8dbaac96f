// Stand-in for JsBridge (no registry serves it): a WebView whose page can call
// window.WebViewJavascriptBridge.send(data, callbackName); the default handler gets the data and its reply
// is passed to the page's function callbackName (if given).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import org.json.JSONObject;

public class BridgeWebView extends WebView {
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) { this(context, null); }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, "WebViewJavascriptBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) { defaultHandler = handler; }

    @JavascriptInterface
    public void send(String data, String callbackName) {
        post(() -> defaultHandler.handler(data, reply -> {
            if (callbackName != null && !callbackName.isEmpty()) loadUrl("javascript:" + callbackName + "(" + JSONObject.quote(reply) + ")");
        }));
    }
}
