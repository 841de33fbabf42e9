/*
 * Shows a page whose address and title come from the launching intent in a WzWebView under a
 * custom toolbar, whose back button closes the activity. Each URL passed to the view callback goes
 * through handleUrl, which hands the two payment-app schemes to an external activity and loads any
 * other URL itself with a Referer header. HTML5 fullscreen video is handled by the chrome client:
 * onShowCustomView moves the video view into a black FullscreenHolder on the window's decor view
 * and switches to landscape, and onHideCustomView or the back key reverses this. customView,
 * customViewContainer and customViewCallback together hold that fullscreen state.
 */
package com.solmeza.serviceengineer.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.StatusBarUtils
import app.util.Logger
import app.base.StatusBarUtils as StatusBarUtil
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.repairinstruction.presenter.WebViewPresenter
import app.auth.token.JsBridgeHandler
import contract.IWebView

class HtmlActivity : BaseMvpActivity<IWebView, WebViewPresenter>() {
    /**
     * Black holder added to the decor view while a video is fullscreen; null otherwise.
     */
    private var customViewContainer: FrameLayout? = null
    /**
     * Set by enterFullscreen and cleared by exitFullscreen; onKeyUp and enterFullscreen test it to
     * know whether fullscreen is active.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var url = ""
    private var title = ""
    /**
     * Shared MATCH_PARENT params, used both for the video view inside the holder and for the
     * holder inside the decor view.
     */
    private val layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    /**
     * handleUrl sends this as the Referer header whenever it is non-empty.
     */
    private var homeUrl = "https://www.site.example"

    override fun initAgentWeb(savedInstanceState: Bundle?) {
        super.initAgentWeb(savedInstanceState)
        // The toolbar is padded by the status-bar height because initImmersionBar makes the status
        // bar translucent and draws content beneath it.
        val height = StatusBarUtil.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, height, 0, 0)
        val intent = intent
        val bundle = intent.extras
        // Missing extras become empty strings, so url and the title text are never null.
        url = intent.getStringExtra("web_url").orEmpty()
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title_text").orEmpty()
        val mContext = this
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            mContext.finish()
        }
        findViewById<WzWebView>(R.id.webview).loadUrl(url)
        findViewById<WzWebView>(R.id.webview).setWebChromeClient(mWebChromeClient)
        findViewById<WzWebView>(R.id.webview).bindActivity(this, JsBridgeHandler::class.java)
        findViewById<WzWebView>(R.id.webview).setupWebViewClient()
        findViewById<WzWebView>(R.id.webview).setWebViewClientCallBack(object : WzWebView.WebViewCallback{
            override fun shouldInterceptUrl(view: WebView, url: String): Boolean {
                Logger.log("shouldOverrideUrlLoading url:$url")
                // handleUrl either hands a payment-scheme URL to another app or loads the URL
                // itself, and in both cases it reports the URL as handled.
                if (handleUrl(view, url)) {
                    return true
                }
                view.loadUrl(url)
                return true
            }

            override fun onPageLoaded(view: WebView, url: String) {}

        })
    }

    /**
     * Back-key priority is leaving fullscreen video first, then stepping back in page history, and
     * closing the activity only when there is no history; the back key is always consumed. Other
     * keys get the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                exitFullscreen()
            } else {
                if (findViewById<WzWebView>(R.id.webview).canGoBack()) {
                    findViewById<WzWebView>(R.id.webview).goBack()
                } else {
                    finish()
                }
            }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Returns true for every URL. A payment-scheme URL, for example one starting with alipays:, is
     * sent as an ACTION_VIEW intent to whatever app registers that scheme, and a missing app is
     * only logged. Any other URL is loaded into the same view, with Referer set to homeUrl when
     * homeUrl is non-empty and an empty header map otherwise.
     */
    fun handleUrl(webView: WebView, url: String): Boolean {
        if (url.contains("weixin://wap/pay?") || url.contains("alipays:")) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.log("no app to open url:$url")
            }
            return true
        }
        val extraHeaders = HashMap<String, String>()
        if (!TextUtils.isEmpty(homeUrl)) {
            Logger.log("111111:$url")
            extraHeaders["Referer"] = homeUrl
            webView.loadUrl(url, extraHeaders)
        } else {
            webView.loadUrl(url, extraHeaders)
        }
        return true
    }

    /**
     * 退出：全屏
     */
    private fun exitFullscreen() {
        // Does nothing when not fullscreen, so both onHideCustomView and the back key can call it.
        if (customView == null) {
            return
        }
        // Reverses enterFullscreen: back to portrait, and setFullscreenFlag(true) clears
        // FLAG_FULLSCREEN.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setFullscreenFlag(true)
        val decorView = window.decorView as FrameLayout
        decorView.removeView(customViewContainer)
        customViewContainer = null
        // Clearing customView is what returns onKeyUp to normal back navigation.
        customView = null
        // Tells WebView the custom view has been removed.
        if (customViewCallback != null) customViewCallback!!.onCustomViewHidden()
        findViewById<WzWebView>(R.id.webview).visibility = View.VISIBLE
    }

    /**
     * 进入：全屏
     */
    private fun enterFullscreen(view: View, callback: WebChromeClient.CustomViewCallback) {
        // A second request while a video is already fullscreen is refused by reporting it hidden
        // straight away, so only one custom view is on screen.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        val decorView = window.decorView
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // The holder is stored in the field before it is added, so exitFullscreen can remove the
        // same instance from the decor view.
        FullscreenHolder(this).also { customViewContainer = it }
            .addView(view, layoutParams)
        (decorView as FrameLayout).addView(customViewContainer, layoutParams)
        customView = view
        // Passing false sets FLAG_FULLSCREEN, which hides the status bar.
        setFullscreenFlag(false)
        customViewCallback = callback
    }

    private fun setFullscreenFlag(isFullscreen: Boolean) {
        // Only the FLAG_FULLSCREEN bit is in the mask, so other window flags stay unchanged; for
        // example, false gives setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN), which turns the flag
        // on.
        val flags = if (isFullscreen) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.setFlags(
            flags,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        ) // isFullscreen为true退出全屏，isFullscreen为false开启全屏
    }

    /**
     * Chrome client installed on the WzWebView; its custom-view hooks drive enterFullscreen and
     * exitFullscreen.
     */
    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            var webTitle: String? = view.title
            // A null page title is treated as an empty string.
            if (webTitle == null) {
                webTitle = ""
            }
            if (!webTitle.trim().contains("www") && !webTitle.trim()
                    .contains("http") && !webTitle.trim().contains("about:blank")) {

            }
        }

        // Gives WebView an empty full-size FrameLayout to show while a video loads.
        override fun getVideoLoadingProgressView(): View {
            val frameLayout = FrameLayout(this@HtmlActivity)
            frameLayout.layoutParams = ViewGroup.LayoutParams(
                -1,
                -1
            )
            return frameLayout
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            Logger.log("onShowCustomView")
            enterFullscreen(view, callback)
        }

        override fun onHideCustomView() {
            Logger.log("onHideCustomView")
            exitFullscreen()
        }
    }

    /**
     * Black backdrop that holds the fullscreen video view.
     */
    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {
        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }

        /**
         * Consumes every touch that reaches it, so touches never fall through to the views under
         * it in the decor view.
         */
        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_html
    }

    /**
     * Same translucent status bar as BaseWebView; the toolbar padding in initAgentWeb depends on
     * it.
     */
    override fun initImmersionBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }
}
