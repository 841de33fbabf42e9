// Stand-in for JsBridge's CallBackFunction (lzyzsd JsBridge is not served here): carries one answer back.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
