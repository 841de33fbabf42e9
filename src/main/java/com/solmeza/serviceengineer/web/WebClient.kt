/*
 * AgentWeb page client installed by BaseWebView; page start, page finish and URL-override hooks
 * all defer to the library's default handling.
 */
package com.solmeza.serviceengineer.web

import android.graphics.Bitmap
import android.webkit.WebView
import com.just.agentweb.WebViewClient

class WebClient : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
    }

    /**
     * Returning the superclass result leaves the decision to intercept a URL to AgentWeb.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {

        return super.shouldOverrideUrlLoading(view, url)
    }
}
