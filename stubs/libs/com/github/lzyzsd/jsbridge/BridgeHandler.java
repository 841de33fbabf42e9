// Stand-in for JsBridge's BridgeHandler (lzyzsd JsBridge is not served here): answers one message from the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
