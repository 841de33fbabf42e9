// Stand-in for JsBridge's BridgeWebView (lzyzsd JsBridge is not served here): a WebView whose pages get window.WebViewJavascriptBridge.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages go to the page with evaluateJavascript and come back through a JavascriptInterface, as
 * JSON {handlerName, data, callbackId} for a call and {responseId, responseData} for its answer.
 */
public class BridgeWebView extends WebView {
    /** The name the page's bridge script posts its messages to. */
    public static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    /**
     * This script is inlined and run with evaluateJavascript after each page finishes, where
     * JsBridge loads its bundled script asset; the page also reaches native code through the
     * NATIVE_NAME interface here, not by loading special URLs.
     */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function post(m,cb){if(cb){var id='cb_'+(++uid)+'_'+Date.now();callbacks[id]=cb;m.callbackId=id;}"
            + NATIVE_NAME + ".postMessage(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
            + "send:function(d,cb){post({data:d},cb);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb){cb(m.responseData);}return;}"
            + "var respond=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,respond);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(e);})();";

    private static final String TAG = "BridgeWebView";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /** Messages for the page, held until the page has the bridge. */
    private final List<JSONObject> startupMessages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setDefaultHandler is called, so page messages that name no handler are dropped
     * and their page callbacks never run; JsBridge instead starts with its DefaultHandler.
     */
    private BridgeHandler defaultHandler;
    private boolean bridgeReady;
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageSide(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Takes messages from the page that name no handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler of that name; its answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        queueMessage(message);
    }

    /**
     * Each new page load makes messages wait again until that page gets the bridge; in JsBridge
     * only the first load queues them, and later messages are sent at once.
     */
    void onPageStartedLoading() {
        bridgeReady = false;
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        bridgeReady = true;
        List<JSONObject> pending = new ArrayList<>(startupMessages);
        startupMessages.clear();
        for (JSONObject message : pending) {
            dispatchMessage(message);
        }
    }

    private void queueMessage(JSONObject message) {
        if (bridgeReady) {
            dispatchMessage(message);
        } else {
            startupMessages.add(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");", null);
    }

    /** One message from the page: an answer to callHandler, or a call of a handler here. */
    void handleMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.w(TAG, "not a bridge message: " + json);
            return;
        }
        String responseId = text(message, "responseId");
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(text(message, "responseData"));
            }
            return;
        }
        final String callbackId = text(message, "callbackId");
        CallBackFunction respond = data -> {
            if (callbackId == null) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", data);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            queueMessage(response);
        };
        String handlerName = text(message, "handlerName");
        BridgeHandler handler = handlerName != null ? messageHandlers.get(handlerName) : defaultHandler;
        if (handler != null) {
            handler.handler(text(message, "data"), respond);
        }
    }

    /** A field as text: strings as they are, objects and numbers as JSON; null when absent. */
    private static String text(JSONObject message, String key) {
        return message.isNull(key) ? null : String.valueOf(message.opt(key));
    }

    /** Public, as the WebView calls it by reflection. */
    public final class PageSide {
        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(() -> handleMessageFromPage(json));
        }
    }
}
