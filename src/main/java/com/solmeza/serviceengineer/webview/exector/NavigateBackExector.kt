/*
 * Posts a NavigateBackEvent on EventBus2 tagged with the instance id that WzWebView passes as
 * data, so receivers can tell which view asked.
 */
package com.solmeza.serviceengineer.webview.exector

import event.bus.EventBus2

import com.solmeza.serviceengineer.webview.WzWebView

import events.NavigateBackEvent

class NavigateBackExector : AbsBaseExector() {
    var phone:String = ""
    override fun execute(data: String?, webViewRef: WzWebView.WebViewRef?) {
        EventBus2.getDefault().post(NavigateBackEvent().apply { setInstanceId(data) })
    }

    override fun callback(data: String?) {

    }
}
