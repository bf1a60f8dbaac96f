// Stand-in for JsBridge (no registry serves it): handler for messages no named handler takes; it acknowledges
// a message by sending its data back.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override public void handler(String data, CallBackFunction function) {
        if (function != null) function.onCallBack(data);
    }
}
