/*
 * Posts a NewClueEvent with sourceId from the message JSON and the sending view's instance id,
 * which WzWebView passes in as data.
 */
package com.solmeza.serviceengineer.webview.exector

import event.bus.EventBus2

import com.solmeza.serviceengineer.webview.WzWebView

import events.NewClueEvent

/**
 * 新建线索页面
 */
class NewClueExector : AbsBaseExector() {
    var sourceId:String = ""
    override fun execute(data: String?, webViewRef: WzWebView.WebViewRef?) {
        val event = NewClueEvent()
        event.setSourceId(sourceId)
        event.setInstanceId(data)
        EventBus2.getDefault().post(event)
    }

    override fun callback(data: String?) {

    }
}
