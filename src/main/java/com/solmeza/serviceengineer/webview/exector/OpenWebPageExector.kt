/*
 * Posts an OpenWebPageEvent with url from the message JSON and the sending view's instance id,
 * which WzWebView passes in as data.
 */
package com.solmeza.serviceengineer.webview.exector

import event.bus.EventBus2

import com.solmeza.serviceengineer.webview.WzWebView

import events.OpenWebPageEvent

/**
 * 打开网页
 */
class OpenWebPageExector : AbsBaseExector(){
    var url: String = ""
    override fun execute(data: String?, webViewRef: WzWebView.WebViewRef?) {
        val event = OpenWebPageEvent()
        event.setUrl(url)
        event.setInstanceId(data)
        EventBus2.getDefault().post(event)
    }

    override fun callback(data: String?) {
    }
}
