/*
 * Opens a web page in the CRM web screen, taking its address from the "url" extra that launch sets
 * and falling back to the base class's default.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.just.agentweb.AgentWebConfig
import com.solmeza.serviceengineer.crm.crmbase.BaseCrmWebView

class CrmWebViewActivity : BaseCrmWebView() {

    companion object Launcher {
        /**
         * Starts the screen from the given activity, with the address stored under "url".
         */
        fun launch(context: Activity, url: String) {
            val intent = Intent(context, CrmWebViewActivity::class.java).apply {
                putExtra("url", url)
            }
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Turns on the web library's debug mode each time the view is set up.
        AgentWebConfig.DEBUG = true
        setupWebView()
    }

    override fun getDefaultUrl(): String {
        val url = intent.getStringExtra("url")
        // A null or empty extra falls back to the base default.
        return if (!url.isNullOrEmpty()) url else super.getDefaultUrl()
    }

    override fun initStatusBar() {}

    fun setupWebView() {}
}
