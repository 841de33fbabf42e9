/*
 * Opens the address from the launching intent's "url" extra in BaseWebView's browser, turns on
 * AgentWeb debug mode and exposes AndroidJsBridge to page scripts.
 */
package com.solmeza.serviceengineer.web.ui

import android.os.Bundle
import com.just.agentweb.AgentWebConfig
import com.solmeza.serviceengineer.web.BaseWebView
import app.apply.WebJsInterface as AndroidJsBridge

class WebViewActivity : BaseWebView() {

    override fun initAgentWeb(bundle: Bundle?) {
        super.initAgentWeb(bundle)
        AgentWebConfig.DEBUG = true
        prepareWebView()
        
        // Page JavaScript can reach this as the global object "android"; the call is skipped when
        // no browser was built.
        agentWeb?.jsInterfaceHolder?.addJavaObject("android", AndroidJsBridge(agentWeb, this))
    }

    fun prepareWebView() {

    }

    override fun getUrl(): String {
        val url = intent.getStringExtra("url")
        // A missing or empty extra falls back to BaseWebView's default page.
        if (url.isNullOrEmpty()) return super.getUrl()
        return url
    }

    override fun initImmersionBar() {

    }

    companion object {

    }

}
