/*
 * AgentWeb chrome client for BaseWebView; its title hook only calls the library default.
 */
package com.solmeza.serviceengineer.web

import android.webkit.WebView
import com.just.agentweb.WebChromeClient

class ChromeClient : WebChromeClient() {
    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
    }
}
