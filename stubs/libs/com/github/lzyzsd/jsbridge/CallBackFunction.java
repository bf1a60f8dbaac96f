// Stand-in for JsBridge (no registry serves it): the reply channel back to the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
