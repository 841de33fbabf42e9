// Stand-in for JsBridge's DefaultHandler (lzyzsd JsBridge is not served here): takes messages sent without a handler name and acknowledges them, so the page's callback still runs.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
