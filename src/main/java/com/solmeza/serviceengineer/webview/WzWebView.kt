/*
 * Extends the JsBridge web view so that page scripts can reach native code through one bridge
 * handler named registerNative. Each message is parsed twice: once into CommonJsBean to read its
 * action name, then again with the class ActionRegistry maps to that name, so its data becomes an
 * AbsBaseExector subclass whose fields come from the JSON. The executor gets the bridge callback,
 * the bound activity class and a fresh tag, runs at once, and stays in h5ActionMap until destroy
 * calls onDestry on each one. bindActivity has to run before messages arrive, and the first
 * loadUrl fixes the only host whose pages may trigger actions.
 */
package com.solmeza.serviceengineer.webview

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.solmeza.serviceengineer.webview.bean.CommonJsBean
import com.solmeza.serviceengineer.webview.exector.AbsBaseExector

import app.base.JsonUtils

import app.util.Logger

import registry.ActionRegistry

import java.lang.ref.SoftReference
import java.util.HashMap
import java.util.UUID

class WzWebView : BridgeWebView {

    // 成员变量
    var mActivityReference: SoftReference<FragmentActivity>? = null
    /**
     * Created once in initialize and handed to every executor's execute call.
     */
    private var webViewRef: WebViewRef? = null
    /**
     * Set by bindActivity and passed to each executor through setExectorClazz; the token executors
     * instantiate it, so they return an empty string while it is null.
     */
    private var activityClass: Class<*>? = null
    /**
     * Random UUID made in initialize and passed as the data argument of execute, so events posted
     * by executors carry it to show which web view sent them.
     */
    var instanceId: String? = null
        private set
    private var callback: WebViewCallback? = null
    /**
     * Keys are the action, a comma, then the per-call UUID, so action A with tag T gives "A,T" and
     * repeated calls of one action keep separate entries; entries are removed only in destroy.
     */
    var h5ActionMap: HashMap<String, AbsBaseExector> = HashMap()
    private val logTag = "WzWebView" // 日志标签
    // Host of the page the app opened; only pages of that host reach the native actions.
    private var pageHost: String? = null

    // 构造函数
    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize()
    }

    /**
     * 初始化WebView
     */
    private fun initialize() {
        instanceId = UUID.randomUUID().toString()
        webViewRef = WebViewRef(this)
        // Settings, the bridge client and the default handler are in place before registerNative
        // exists, and instanceId and webViewRef are set before any message can be handled.
        configureSettings()
        setupWebViewClient()
        setDefaultHandler(DefaultHandler())
        registerNativeHandlers()
    }

    /**
     * 注册原生事件处理器
     */
    private fun registerNativeHandlers() {
        // 注册通用动作处理器
        Logger.debug(logTag, "exchangeData")
        // The page sends JSON with action, callback and data fields matching CommonJsBean; every
        // early return below leaves the callback unanswered.
        registerHandler("registerNative", object : BridgeHandler {
            override fun handler(data: String, function: CallBackFunction) {
                Logger.debug(logTag, "请求参数：" + data)
                Logger.debug(logTag, "thread name：" + Thread.currentThread().name)
                try {
                    // Compares the current page's host with the one fixed by the first loadUrl, so
                    // pages reached later on another host cannot trigger actions.
                    if (Uri.parse(url.orEmpty()).host != pageHost) {
                        Logger.debug(logTag, "not the opened page's host: $url")
                        return
                    }
                    val activity = mActivityReference?.get()
                    // No action runs without a live, unfinished activity from bindActivity.
                    if (activity == null || activity.isFinishing) {
                        Logger.debug(logTag, "activirty == null")
                        return
                    }
                    Logger.debug(logTag, "activirty !!! = null")

                    // 解析JSON数据
                    val commonJsBean: CommonJsBean<*> = JsonUtils.parseObject(data, CommonJsBean::class.java)
                    // This first parse only reads the action name; the registry maps it to the
                    // bean class for the typed parse, and unknown names stop here.
                    val cls = ActionRegistry.getActionClasses()[commonJsBean.action]

                    if (cls == null) {
                        Logger.debug(logTag, "cls === null ")
                        return
                    }

                    // 创建动作实例
                    val actionTag = UUID.randomUUID().toString()
                    // The second parse with the registered class fills the executor's own fields,
                    // such as url or clueNumber, from the data object.
                    val webAction: CommonJsBean<*> = JsonUtils.parseBean(data, cls)
                    Logger.debug(logTag, "webAction :" + webAction)

                    // 初始化并执行动作
                    if (webAction.data == null) return
                    // If the registered class's data is not an AbsBaseExector the cast throws and
                    // the catch below only logs it.
                    val exector = webAction.data as AbsBaseExector
                    exector.setExectorClazz(activityClass)
                    exector.action = webAction.action
                    exector.function = function
                    exector.setSoureData(data)
                    exector.setIsCallback(webAction.callback)
                    exector.uniqueClickTag = actionTag
                    // execute runs synchronously before the executor is stored, so if it throws
                    // the executor never enters h5ActionMap.
                    exector.execute(instanceId, webViewRef)

                    Logger.debug(logTag, "webAction 000")
                    h5ActionMap[webAction.action + "," + actionTag] = exector

                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.debug(logTag, "yaoweb :$e")
                }
            }
        })
    }

    override fun loadUrl(url: String) {
        // Only the first URL's host is kept; later loadUrl calls to other hosts leave pageHost
        // unchanged.
        if (pageHost == null) pageHost = Uri.parse(url).host
        super.loadUrl(url)
    }

    /**
     * 销毁WebView
     */
    override fun destroy() {
        Logger.debug(logTag, "destroy 9999")
        setDefaultHandler(null)
        setDownloadListener(null)
        setWebChromeClient(null)
        // Each executor drops its bridge callback in onDestry, then the map is emptied before the
        // platform destroy.
        h5ActionMap?.let { actionMap ->
            actionMap.forEach { (_, exector) ->
                exector.onDestry()
            }
            actionMap.clear()
        }
        stopLoading()
        removeAllViews()
        super.destroy()
    }

    /**
     * 绑定Activity
     */
    fun bindActivity(activity: FragmentActivity?, cls: Class<*>?) {
        Logger.debug(logTag, "setYaoWebViewUseActivity")
        // A null or finishing activity leaves any earlier binding and class in place.
        if (activity == null || activity.isFinishing) return

        mActivityReference = SoftReference(activity)
        // A null class keeps the previously bound class.
        cls?.let {
            activityClass = it
        }
    }

    /**
     * 配置WebView设置
     */
    fun configureSettings() {
        // 设置用户代理
        val userAgent = settings.userAgentString + "/APP_CarOwner_Android"
        // Each call appends the suffix to whatever agent string is current.
        settings.userAgentString = userAgent
        Logger.debug(logTag, "###agent:${settings.userAgentString}")

        // 启用DOM存储和缓存
        settings.domStorageEnabled = true
        context.cacheDir.absolutePath
        // Compatibility mode lets an HTTPS page load some HTTP subresources.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // File URLs may read local files through allowFileAccess, but their scripts may not reach
        // other origins.
        settings.allowUniversalAccessFromFileURLs = false
        settings.allowFileAccess = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.databaseEnabled = true
        settings.loadWithOverviewMode = true
        settings.setGeolocationEnabled(true)

        // 视图设置
        settings.useWideViewPort = true
        settings.allowFileAccess = true
        settings.setSupportZoom(true)

        // 提高渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        // 启用媒体播放
        settings.mediaPlaybackRequiresUserGesture = false
    }

    /**
     * 获取当前Activity引用
     */
    fun getSoftActivity(): SoftReference<FragmentActivity>? {
        return this.mActivityReference
    }

    /**
     * 设置WebViewClient
     */
    fun setupWebViewClient() {
        // Extends BridgeWebViewClient so bridge traffic keeps flowing; every override calls super
        // except onReceivedSslError.
        setWebViewClient(object : BridgeWebViewClient(this) {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Logger.debug(logTag, "onPageFinished :$url")
                // Page-finished events reach the host only after setWebViewClientCallBack has been
                // called.
                callback?.onPageLoaded(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.debug(logTag, "onPageStarted :")
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String?) {
                Logger.debug(logTag, "onReceivedError :$description")
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.debug(logTag, " shouldOverrideUrlLoading-encode 888== $url")

                // 桥接scheme的URL交由父类处理
                if (url.startsWith("wvjbscheme://") ||
                    url.startsWith("yy://")) {
                    return super.shouldOverrideUrlLoading(view, url)
                }

                // 处理自定义URL拦截
                val intercept = callback?.shouldInterceptUrl(view, url) ?: false
                return if (intercept) true else super.shouldOverrideUrlLoading(view, url)
            }
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                error: SslError?
            ) {
                handler.cancel()  //证书校验失败时拒绝加载
            }
        })
    }

    /**
     * Accepts null so destroy can clear the default handler.
     */
    override fun setDefaultHandler(handler: BridgeHandler?) {
        super.setDefaultHandler(handler)
    }
    /**
     * 设置WebView回调
     */
    fun setWebViewClientCallBack(callback: WebViewCallback) {
        this.callback = callback
    }

    /**
     * 持有WebView的软引用
     */
    inner class WebViewRef(wzWebview: WzWebView) {
        /**
         * A soft reference, so holding a WebViewRef does not keep the view from being collected
         * under memory pressure.
         */
        private val wzWebViewRef: SoftReference<WzWebView> = SoftReference(wzWebview)
    }

    /**
     * WebView回调接口
     */
    interface WebViewCallback {
        /**
         * Returning true stops the WebView loading url; bridge scheme URLs never reach this.
         */
        fun shouldInterceptUrl(view: WebView, url: String): Boolean
        fun onPageLoaded(view: WebView, url: String)
    }

}
