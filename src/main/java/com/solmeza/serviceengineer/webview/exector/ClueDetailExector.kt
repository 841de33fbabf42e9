/*
 * Turns a request from the page into a ClueDetailEvent on EventBus2, carrying id and clueNumber
 * from the parsed JSON and the web view's instance id, which arrives as data.
 */
package com.solmeza.serviceengineer.webview.exector

import event.bus.EventBus2

import com.solmeza.serviceengineer.webview.WzWebView

import events.ClueDetailEvent

/**
 * 线索详情页面
 */
class ClueDetailExector : AbsBaseExector() {
    var id:String = ""
    var clueNumber:String = ""
    override fun execute(data: String?, webViewRef: WzWebView.WebViewRef?) {
        val event = ClueDetailEvent()
        event.setClueNumber(clueNumber)
        event.setId(id)
        event.setInstanceId(data)
        EventBus2.getDefault().post(event)
    }

    override fun callback(data: String?) {

    }
}
