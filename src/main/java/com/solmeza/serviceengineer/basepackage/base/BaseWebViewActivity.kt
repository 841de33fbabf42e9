/*
 * Hosts one web page: initView builds the AgentWeb in the web container, loads getWebUrl() and
 * copies each page title into the title view. The key and lifecycle callbacks forward to that
 * AgentWeb, which stays null until initView runs.
 */
package com.solmeza.serviceengineer.basepackage.base

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.solmeza.serviceengineer.R

/**
 * A screen that shows the page at getWebUrl() in an AgentWeb; with isTitleBarEnabled the common
 * title bar stands above it and carries the page's title. Back goes back in the page first.
 */
abstract class BaseWebViewActivity : BaseActivity() {

    private var agentWeb: AgentWeb? = null

    override fun getLayoutId(): Int = R.layout.activity_base_web_page

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Hidden as GONE, the title view still receives titles, just unseen.
        findViewById<View>(R.id.cl_tool_bar).visibility = if (isTitleBarEnabled()) View.VISIBLE else View.GONE
        val titleView = findViewById<TextView>(R.id.tv_title)
        // LayoutParams(-1, -1) are MATCH_PARENT both ways, so the page fills the container.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById<ViewGroup>(R.id.web_container), FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebChromeClient(object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    titleView.text = title
                }
            })
            .createAgentWeb()
            .ready()
            .go(getWebUrl())
    }

    open fun isTitleBarEnabled(): Boolean = false

    open fun getWebUrl(): String? = null

    fun getAgentWeb(): AgentWeb? = agentWeb

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only a key AgentWeb consumes, such as back with page history, ends here; any other goes
        // to the activity.
        if (agentWeb?.handleKeyEvent(keyCode, event) == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Each web lifecycle call runs before the activity's own callback.
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }
}
