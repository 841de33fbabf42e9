/*
 * Base activity that embeds an AgentWeb browser in the layout's container view, opens getUrl(),
 * and forwards the activity's pause, resume, destroy and key events to that browser. Subclasses
 * change the start page by overriding getUrl, which initAgentWeb calls once while it builds the
 * browser. The lifecycle and key overrides dereference agentWeb with !!, so they rely on
 * initAgentWeb having found R.id.container in the layout.
 */
package com.solmeza.serviceengineer.web

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.webkit.WebSettings
import android.widget.LinearLayout
import app.base.StatusBarUtils
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.web.presenter.BaseWebViewPresenter

open class BaseWebView : BaseMvpActivity<Any, BaseWebViewPresenter>() {

    private var container: LinearLayout? = null

    /**
     * Readable by subclasses so they can add JavaScript objects after the browser is built, but
     * only this class assigns it.
     */
    var agentWeb: AgentWeb? = null
        private set

    private var bridgeWebView: BridgeWebView? = null

    private val webViewClient: WebViewClient = WebClient()

    private val webChromeClient: WebChromeClient = ChromeClient()

    override fun initAgentWeb(savedInstanceState: Bundle?) {
        super.initAgentWeb(savedInstanceState)
        container = findViewById(R.id.container)
        container?.let {
            bridgeWebView = BridgeWebView(this)
            // Builds the browser full size inside container (-1 is MATCH_PARENT) with the default
            // progress indicator, the WebClient and ChromeClient above, and layout_web_error as
            // the main-frame error page. It also applies AgentWeb's strict security check, asks
            // before opening other pages externally, and intercepts unknown URL schemes.
            agentWeb = AgentWeb.with(this).setAgentWebParent(
                it,
                LinearLayout.LayoutParams(-1, -1)
            ).useDefaultIndicator().setWebChromeClient(webChromeClient).setWebViewClient(
                webViewClient
            ).setMainFrameErrorView(R.layout.layout_web_error, -1).setSecurityType(
                AgentWeb.SecurityType.STRICT_CHECK
            ).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK).interceptUnkownUrl()
                .createAgentWeb().ready().go(getUrl())
            val webSettings = agentWeb?.agentWebSettings?.webSettings
            // Every load goes to the network instead of the WebView cache.
            webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        agentWeb!!.webLifeCycle.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // AgentWeb gets the key first, so for example back steps through page history; only keys
        // it does not consume reach the activity.
        if (agentWeb!!.handleKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // The web lifecycle is paused and resumed before the activity's own callbacks, while on
        // destroy the activity finishes first.
        agentWeb!!.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb!!.webLifeCycle.onResume()
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_base_web_view
    }

    override fun initImmersionBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun createPresenter(): BaseWebViewPresenter {
        return BaseWebViewPresenter()
    }

    open fun getUrl(): String {
        // Default start page, used when a subclass does not override getUrl.
        return "https://m.jd.com/"
    }

}
