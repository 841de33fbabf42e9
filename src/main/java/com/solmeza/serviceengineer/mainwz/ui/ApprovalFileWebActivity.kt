/*
 * Hosts a WzWebView that opens the URL passed in the "web_url" extra. All link navigation goes
 * through shouldOverrideUrl. The chrome client drives fullscreen video, with enterFullscreen and
 * exitFullscreen sharing the customView fields, and file picking, where onShowFileChooser stores
 * filePathCallback and onActivityResult answers it. The activity registers with EventBus2 in
 * initView and unregisters in onDestroy. Most event handlers act only when the event's instanceId
 * matches this page's webview, so several open copies do not all respond.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.app.Activity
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
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import app.base.StatusBarUtils
import app.nav.AppUtils
import app.util.BitmapFileUtil
import app.auth.token.JsBridgeHandler as JsBridge
import event.bus.EventBus2
import contract.IWebView
import com.google.gson.JsonObject
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.repairinstruction.presenter.WebViewPresenter
import com.solmeza.serviceengineer.truckhome.ui.NewSaleClueActivity
import com.solmeza.serviceengineer.truckhome.ui.SelectClueActivity
import com.solmeza.serviceengineer.truckhome.ui.TruckHomeDetailActivity
import com.solmeza.serviceengineer.webview.WzWebView
import events.AssociationEvent
import events.ClueDetailEvent
import events.NavigateBackEvent
import events.NewClueEvent
import events.OpenWebPageEvent
import events.SelectClueEvent
import java.io.File
import kotlinx.android.synthetic.main.activity_normal_web.*
import app.util.Logger
import org.greenrobot.eventbus.Subscribe

class ApprovalFileWebActivity : BaseMvpActivity<IWebView, WebViewPresenter>(), IWebView {
    private var webUrl = ""
    /**
     * One full-size params object is reused both for the video view inside its holder and for the
     * holder inside the decor view.
     */
    private val fullscreenParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    /**
     * A non-null customView marks fullscreen as active; the back key and exitFullscreen both test
     * it.
     */
    private var customView: View? = null
    private var customViewContainer: FrameLayout? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Matched in onActivityResult through this.requestCode, because that method's own parameter
     * has the same name.
     */
    val requestCode = 10087
    /**
     * Kept from onShowFileChooser until onActivityResult answers it, then set to null so each
     * chooser gets a single reply.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var acceptType: String? = null
    /**
     * Sent as the Referer header on links loaded through shouldOverrideUrl whenever it is
     * non-empty.
     */
    private var homeUrl: String = "https://www.portal.example"

    override fun getLayoutId(): Int {
        return R.layout.activity_normal_web
    }

    override fun createPresenter(): WebViewPresenter = WebViewPresenter()

    override fun getContext(): Context = this

    override fun initImmersionBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

        override fun initView(savedInstanceState: Bundle?) {
            super.initView(savedInstanceState)
            //注册到事件中心
            EventBus2.getInstance().register(this)

            iv_back.setOnClickListener {
                finish()
            }
            tv_title.text = "附件"
            // A missing extra leaves an empty URL rather than a null one.
            webUrl = intent.getStringExtra("web_url") ?: ""
            webview.loadUrl(webUrl)
            webview.webChromeClient = chromeClient
            webview.bindActivity(this, JsBridge::class.java)
            webview.setupWebViewClient()
            webview.setWebViewClientCallBack(object : WzWebView.WebViewCallback {
                override fun onPageLoaded(view: WebView, url: String) {

                }

                // Always returns true, so the WebView never loads a link by itself;
                // shouldOverrideUrl decides how it is opened.
                override fun shouldInterceptUrl(view: WebView, url: String): Boolean {
                    Logger.debug("shouldOverrideUrlLoading url:$url")
                    if (shouldOverrideUrl(view, url)) {
                        return true
                    }
                    view.loadUrl(url)
                    return true
                }
            })
    }

    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            Logger.debug("onShowCustomView")
            enterFullscreen(view, callback)
        }

        override fun onHideCustomView() {
            Logger.debug("onHideCustomView")
            exitFullscreen()
        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {

            this@ApprovalFileWebActivity.filePathCallback = filePathCallback
            this@ApprovalFileWebActivity.acceptType = fileChooserParams.acceptTypes[0]

            //创建文件选择意图
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode)
            return true
        }

        // An empty full-size frame is shown while a video loads, so nothing is drawn over the
        // page.
        override fun getVideoLoadingProgressView(): View {
            val frameLayout = FrameLayout(this@ApprovalFileWebActivity)
            frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return frameLayout
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            val title2 = view.title ?: ""
            if (title2.trim().startsWith("www") || title2.trim().startsWith("http") || title2.trim().startsWith("about:blank")) {
            }
        }
    }

    /**
     * 放在activit中的代码
     */
    fun shouldOverrideUrl(view: WebView, url: String): Boolean {

        // The two app URL schemes matched first are handed to whatever app handles ACTION_VIEW,
        // and the WebView does not load them. If no app is installed, the exception is only logged
        // and true is still returned. Every other URL is loaded by this method with the extra
        // headers.
        when {
            url.startsWith("weixin://wap/pay?") -> {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.debug("no activity for url:$url")
                }
                return true
            }

            url.startsWith("alipays:") -> {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.debug("no activity for url:$url")
                }
                return true
            }
        }

        // Stays empty unless homeUrl is set; for example, with homeUrl non-empty, loading url
        // sends "Referer: <homeUrl>".
        val extraHeaders = HashMap<String, String>()

        if (!TextUtils.isEmpty(homeUrl)) {
            Logger.debug("111111:$url")
            extraHeaders["Referer"] = homeUrl
            view.loadUrl(url, extraHeaders)
        } else {
            view.loadUrl(url, extraHeaders)
        }

        return true
    }


    /**
     * Only one custom view may be shown; a second request is answered at once with
     * onCustomViewHidden. Otherwise the screen is locked to landscape, the video is wrapped in a
     * FullscreenHolder laid over the whole decor view, and the window's fullscreen flag is set.
     */
    private fun enterFullscreen(view: View, callback: WebChromeClient.CustomViewCallback) {
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        val decorView = window.decorView
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        val decor = window.decorView as FrameLayout
        customViewContainer = FullscreenHolder(this)
        customViewContainer!!.addView(view, fullscreenParams)
        decor.addView(customViewContainer, fullscreenParams)
        customView = view
        setFullscreenFlag(false)
        customViewCallback = callback
    }

    /**
     * Does nothing when no custom view is shown. Otherwise it reverses enterFullscreen: portrait,
     * flag cleared, holder removed, and the callback is told so the WebView ends its custom view.
     */
    private fun exitFullscreen() {
        if (customView == null) {
            return
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setFullscreenFlag(true)
        val decor = window.decorView as FrameLayout
        decor.removeView(customViewContainer)
        customViewContainer = null
        customView = null

        if (customViewCallback != null) {
            customViewCallback!!.onCustomViewHidden()
        }
        // Show the content view.
        webview.visibility = View.VISIBLE
    }

    /**
     * The argument is true when leaving fullscreen. For example, false gives
     * setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN), which sets the bit, and true gives setFlags(0,
     * FLAG_FULLSCREEN), which clears only that bit.
     */
    private fun setFullscreenFlag(fullscreen: Boolean) {
        val flag = if (fullscreen) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Back is consumed in priority order: first leave fullscreen, then go back in web history, and
     * only then close the activity; other keys go to the default handling.
     */
    public override fun onKeyUp(KeyCode: Int, mn: KeyEvent?): Boolean {
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                exitFullscreen()
            } else {
                if (webview.canGoBack()) {
                    webview.goBack()
                } else {
                    finish()
                }
            }
            return true
        }
        return super.onKeyUp(KeyCode, mn)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            //获取到选择的文件
            if (intent == null) {
                return
            }
            val uri = intent.data
            if (uri == null) {
                if (filePathCallback != null) {
                    filePathCallback?.onReceiveValue(null)
                }
                filePathCallback = null
                return
            }
            val filePath: String = BitmapFileUtil.getFilePathByUri(this, uri)
            //将返回值传给H5
            if (filePathCallback != null) {
                val uris = arrayOf(Uri.fromFile(File(filePath)))
                filePathCallback?.onReceiveValue(uris)
                filePathCallback = null
            }
        }
        // A cancelled pick still replies null, so the page's pending chooser is closed and can be
        // opened again.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (filePathCallback != null) {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        //取消注册
        this.let { EventBus2.getInstance().unregister(it) }
    }

    @Subscribe
    fun onEvent(navigateBackEvent: NavigateBackEvent) {
        // Every open page hears the bus; only the one whose page called acts.
        if (navigateBackEvent.instanceId != webview.instanceId) return
        this.finish()
    }

    @Subscribe
    fun goClueDetail(clueDetailEvent: ClueDetailEvent) {
        // Same instanceId filter as onEvent, so only the page that raised the event opens the
        // detail screen.
        if (clueDetailEvent.instanceId != webview.instanceId) return
        //带参数的跳转
        val bundle = Bundle()
        bundle.putString("id", clueDetailEvent.id)
        bundle.putString("clueNumber", clueDetailEvent.clueNumber)
        AppUtils.startActivityWithBundle(this, bundle, TruckHomeDetailActivity()::class.java)
    }

    @Subscribe
    fun goNewCluePage(newClueEvent: NewClueEvent) {
        if (newClueEvent.instanceId != webview.instanceId) return
        //带参数的跳转
        val bundle = Bundle()
        bundle.putString("sourceId", newClueEvent.sourceId)
        AppUtils.startActivityWithBundle(this, bundle, NewSaleClueActivity()::class.java)
    }

    /**
     * Opens another instance of this activity and passes the URL under "web_url", the key initView
     * reads.
     */
    @Subscribe
    fun openWebPage(openWebPageEvent: OpenWebPageEvent) {
        if (openWebPageEvent.instanceId != webview.instanceId) return
        val bundle = Bundle()
        bundle.putString("web_url", openWebPageEvent.url)
        AppUtils.startActivityWithBundle(this, bundle, ApprovalFileWebActivity::class.java)
    }

    @Subscribe
    fun goSelectCluePage(selectClueEvent: SelectClueEvent) {
        if (selectClueEvent.instanceId != webview.instanceId) return
        //带参数的跳转
        val bundle = Bundle()
        bundle.putString("actId", selectClueEvent.actId)
        bundle.putString("businessUnitId", selectClueEvent.businessUnitId)
        AppUtils.startActivityWithBundle(this, bundle, SelectClueActivity()::class.java)
    }

    /**
     * Has no instanceId filter, so every open instance asks its page's "registerJs" handler to run
     * the action "refreshClsList"; the page's reply is only logged.
     */
    @Subscribe
    fun refreshClsList(associationEvent: AssociationEvent) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("action", "refreshClsList")
        webview.callHandler("registerJs", jsonObject.toString()) { value ->
            Logger.log(value)
        }
    }


    /**
     * Black full-size holder for the fullscreen video; it returns true for every touch so that
     * touches never reach the views beneath it.
     */
    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {
        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }

        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }
    }


}
