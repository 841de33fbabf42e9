/*
 * Posts a SelectClueEvent with businessUnitId and actId from the message JSON plus the instance id
 * passed in as data, so receivers can match it to the sending view.
 */
package com.solmeza.serviceengineer.webview.exector

import event.bus.EventBus2

import com.solmeza.serviceengineer.webview.WzWebView

import events.SelectClueEvent

class SelectClueExector : AbsBaseExector() {
    var businessUnitId: String = ""
    var actId: String = ""

    override fun execute(data: String?, webViewRef: WzWebView.WebViewRef?) {
        val event = SelectClueEvent()
        event.setBusinessUnitId(businessUnitId)
        event.setActId(actId)
        event.setInstanceId(data)
        EventBus2.getDefault().post(
           event
        )
    }

    override fun callback(data: String?) {

    }
}
