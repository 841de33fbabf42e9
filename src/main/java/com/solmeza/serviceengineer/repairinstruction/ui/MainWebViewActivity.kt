/*
 * Shows a web page with a title bar. The address comes from the launching intent's "url" extra,
 * which start fills in. Page scripts can reach a WebJsInterface under the name "android".
 */
package com.solmeza.serviceengineer.repairinstruction.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.just.agentweb.AgentWebConfig
import com.solmeza.serviceengineer.basepackage.base.BaseWebViewActivity

import app.apply.WebJsInterface
import app.util.Logger

class MainWebViewActivity : BaseWebViewActivity() {
    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        Logger.e("MainWebViewActivity initView")
        // This is a static field on AgentWebConfig, so setting it here applies beyond this
        // activity's own web view.
        AgentWebConfig.DEBUG = true

        // 注入JS接口
        getAgentWeb()?.jsInterfaceHolder?.addJavaObject(
            "android",
            WebJsInterface(getAgentWeb(), this)
        )
    }

    companion object {
        fun start(context: Activity, url: String) {
            val intent = Intent(context, MainWebViewActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun isTitleBarEnabled(): Boolean {
        return true
    }

    override fun getWebUrl(): String? {
        val url = intent.getStringExtra("url")
        // A missing or empty extra falls back to the base class URL instead of loading nothing.
        if (url.isNullOrEmpty()) {
            return super.getWebUrl()
        }
        return url
    }

    override fun initStatusBar() {
    }
}
