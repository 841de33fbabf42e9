/*
 * Opens login through ActivityStack; Dispatchers.Main.immediate runs it inline on the main thread
 * and otherwise blocks the calling thread until the main thread has run it.
 */
package com.solmeza.serviceengineer.webview.exector

import stack.ActivityStack

import com.solmeza.serviceengineer.webview.WzWebView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class GetLoginExector:AbsBaseExector() {
    @Throws(InterruptedException::class)
    override fun execute(data: String?, webViewRef: WzWebView.WebViewRef?) {
        runBlocking(Dispatchers.Main.immediate) {
            ActivityStack.getInstance().toLogin()
        }
    }

    override fun callback(data: String?) {
    }

}
