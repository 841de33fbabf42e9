/*
 * Generic envelope for each bridge message: action names the native handler, callback is a flag
 * handed to the executor, and data holds the typed payload.
 */
package com.solmeza.serviceengineer.webview.bean

import com.solmeza.serviceengineer.webview.WzWebView

import java.io.Serializable

/**
 * 接收的通用bean
 */
class CommonJsBean<T> : Serializable{
    var action: String = ""
    var callback = 0 //是否有回调
    var data: T? = null

    interface IWebActionExector {
        @Throws(InterruptedException::class)
        fun execute(data: String?, webViewRef: WzWebView.WebViewRef?)
        fun callback(data: String?)
        fun onDestry()
    }
}
