/*
 * Hosts a web page in an AgentWeb view built into the fragment's container and loads a CRM
 * opportunity list whose URL carries the signed-in user's session values. The WebViewClient logs
 * page events and hands URLs to dispatchUrl. dispatchUrl scans them for fixed substrings and then
 * opens them in CrmWebViewActivity, starts an email or browser intent, or calls the photo, scan
 * and download hooks. agentWeb is built in onViewCreated and must exist before onPause or onResume
 * run, since both dereference it unconditionally. Pause, resume and show/hide also set the status
 * bar colour or call onInvisible.
 */
package com.solmeza.serviceengineer.saleslead

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseFragment
import com.solmeza.serviceengineer.mainwz.ui.CrmWebViewActivity
import app.config.UrlConfig
import app.util.Logger
import app.util.UrlParamParser
import app.network.UserSession
import app.base.StatusBarUtils
import app.base.StringUtils
import app.base.ToastUtils2

class SealsLeadFragment : BaseFragment() {

    companion object {
        fun newInstance(): SealsLeadFragment {
            return SealsLeadFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_seals_lead

    override fun onLazyLoad() {
    }

    private var layout: LinearLayout? = null
    /**
     * Null until onViewCreated finds the container; it stays null if the layout lacks it.
     */
    private var agentWeb: AgentWeb? = null
    val viewCache = mutableMapOf<Int, View?>()

    /**
     * Extra name under which openNewWebViewActivity passes the target URL.
     */
    private val urlKey = "url"
    private val openNewPrefix = "opennew@"
    private val openHeaderPrefix = "openheader@"

    //这些是全部小写
    private val openTypeOpenNew = "open-type=opennew"
    /**
     * Matched with contains, which is case-sensitive, so only these lowercase forms trigger
     * dispatchUrl branches.
     */
    private val choosePhotoKey = "choose-photo"
    private val takePhotoKey = "take-photo"
    private val scanKey = "scan"
    private val scanVcardKey = "scan-vcard"
    private val openEmailKey = "open-email"
    private val fileDownloadHandlerPath = "filedownloadhandler.ashx"

    private var homeUrl = "http://10.1.50.127:5500/#/"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout = view.findViewById<LinearLayout>(R.id.ll_web_container)
        AgentWebConfig.DEBUG = true

        // The two clients passed below are property initialisers that ran at construction, so they
        // are ready here even though they are declared later in the class.
        layout?.let {
            agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(it, LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ,如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.layout_web_error, -1)//MainFrameErrorView ，-1表示把webview显示出来 ， 0 ，表示显示布局。
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getHomeUrl());

        }
    }

    /**
     * Appends a path and the session query values to the configured base. The interpolated slash
     * yields three slashes: a base ending in '/' gives base +
     * 'opportunity/opportunitylist///?token=…&index=1'.
     */
    open fun getHomeUrl(): String {
        val testUrl = UrlConfig.getClientCrmUrl();
        val user = UserSession.getInstance();
        return "${testUrl}opportunity/opportunitylist/${"/"}/?token=${user.token}&userId=${user.userId}&userName=${user.userName}&userType=xxx&languageCode=zh-CN&index=1";
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            Logger.e("onPageCommitVisible url:${url}")
            super.onPageCommitVisible(view, url)
        }

        // Calls dispatchUrl without using its result, so a page that finishes loading with a
        // matching URL still triggers the same action as an intercepted link.
        override fun onPageFinished(view: WebView, url: String) {
            Logger.e("onPageFinished url:${url}")
            dispatchUrl(url.toString())
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            Logger.e("onPageStarted url:${url}")
            super.onPageStarted(view, url, favicon)
        }

        // A true from dispatchUrl consumes the navigation; otherwise AgentWeb's client decides.
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String
        ): Boolean {
            Logger.e("shouldOverrideUrlLoading url:${url}")
            return dispatchUrl(url) || super.shouldOverrideUrlLoading(view, url)
        }

        // This variant only logs and delegates; it does not call dispatchUrl itself.
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            Logger.e("shouldOverrideUrlLoading99 url:${request.getUrl()}")
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    class TitleChromeClient() : WebChromeClient() {

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }
    }

    private val webChromeClient: WebChromeClient = TitleChromeClient()
    /**
     * Checks run in a fixed order and the first matching substring wins, returning true; false
     * leaves the URL to normal WebView handling. For example, a URL containing both
     * open-type=opennew and take-photo is opened in a new screen, and no photo hook runs.
     */
    fun dispatchUrl(url: String): Boolean {
        Logger.e("url:${url}")
        Logger.e("lowerCaseUrl:${url}")
        if (url.contains(openTypeOpenNew)) {
            Logger.e("url:${url}")
            val newUrl =
                if (!isCrmUrl(url)) {
                    url
                } else if (url.contains("?")) {
                    url + "&token=${UserSession.getInstance().token}&userId=${UserSession.getInstance().userId}&userName=${UserSession.getInstance().userName}&userType=xxx&languageCode=zh-CN&index=-1"
                } else {
                    url + "?token=${UserSession.getInstance().token}&userId=${UserSession.getInstance().userId}&userName=${UserSession.getInstance().userName}&userType=xxx&languageCode=zh-CN&index=-1"
                }
            openNewWebViewActivity(newUrl)
            agentWeb?.run {
                // the page opens in a new screen, so step back here
                this.back()
                Logger.e("dispatchUrl  !!!== nulll00000000")
            } ?: Logger.e("dispatchUrl  === nulll00000000")
            return true
        }
        if (url.contains(choosePhotoKey)) {
            // The px and kb query values are forwarded unchanged to the hook.
            val pixelStr = UrlParamParser.getQueryParam(url, "px")
            val kbStr = UrlParamParser.getQueryParam(url, "kb")
            onPhotoChosen(pixelStr, kbStr)
            return true
        }
        if (url.contains(takePhotoKey)) {
            val pixelStr = UrlParamParser.getQueryParam(url, "px")
            val kbStr = UrlParamParser.getQueryParam(url, "kb")
            onTakePhoto(pixelStr, kbStr)
            return true
        }
        if (url.contains(scanVcardKey)) {
            onScanRequested()
            return true
        }
        if (url.contains(openEmailKey)) {
            openEmailApp()
            return true
        }
        // download=1 hands the URL to an external app via ACTION_VIEW; any other or missing value
        // goes to onFileDownload.
        if (url.contains(fileDownloadHandlerPath)) {
            val downloadStr = UrlParamParser.getQueryParam(url, "download")
            if (StringUtils.isNotEmpty(downloadStr) && "1"== downloadStr) {
                openUrlInBrowser(url)
            } else {
                onFileDownload(url)
            }
            return true
        }

        if (url.contains(openEmailKey)) {
            try {
                val uri = Intent(Intent.ACTION_MAIN)
                uri.addCategory(Intent.CATEGORY_APP_EMAIL)
                startActivity(
                    Intent.createChooser(
                        uri,
                        "打开邮件"
                    )
                )
            } catch (e: ActivityNotFoundException) {
                ToastUtils2.showToast(resources.getString(R.string.email_app_empty))
            }
            return true
        }
        return false
    }

    /**
     * The host is compared case-insensitively and the port exactly. Uri reports -1 when no port is
     * written, so a URL without a port matches only a base that also omits it. Scheme and path are
     * not compared. Returns false when the configured base has no host.
     */
    private fun isCrmUrl(url: String): Boolean {
        val crmUri = Uri.parse(UrlConfig.getClientCrmUrl())
        val uri = Uri.parse(url)
        val crmHost = crmUri.host ?: return false
        return crmHost.equals(uri.host, ignoreCase = true) && crmUri.port == uri.port
    }

    fun openUrlInBrowser(url: String) {
        val action = Intent()
        action.action = "android.intent.action.VIEW"
        val downloadUri = Uri.parse(url)
        action.data = downloadUri
        startActivity(action)
    }

    /**
     * ACTION_MAIN with CATEGORY_APP_EMAIL lists the installed mail apps in a chooser. When none
     * can handle it, the exception is caught and a toast is shown.
     */
    fun openEmailApp() {
        try {
            val uri = Intent(Intent.ACTION_MAIN)
            uri.addCategory(Intent.CATEGORY_APP_EMAIL)
            startActivity(
                Intent.createChooser(
                    uri,
                    "打开邮件"
                )
            )
        } catch (e: ActivityNotFoundException) {
            ToastUtils2.showToast("您的手机未安装任何邮件客户端.")
        }
    }

    fun onScanRequested() {
    }

    fun onPhotoChosen(px:String, kb:String) {
    }

    fun onTakePhoto(px:String, kb:String) {
    }

    fun onFileDownload(url: String) {
    }

    /**
     * Does nothing when the fragment is not attached to an activity. Logs only the part of the URL
     * before '?'.
     */
    fun openNewWebViewActivity(url: String) {
        activity?.let {
            Logger.e("openNewWebViewActivity:${url.substringBefore("?")}")
            var intent = Intent(it, CrmWebViewActivity::class.java);
            intent.putExtra(urlKey, url);
            it.startActivity(intent)
        }
    }

    /**
     * Called when a transaction hides or shows this fragment; showing it reapplies the same status
     * bar colour as onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.log("$hidden,onHiddenChanged")
        if (hidden) {
            // 隐藏时
            onInvisible()
        } else {
            activity?.let { StatusBarUtils.setStatusBarColorDim(it, it.resources.getColor(R.color.home_workitem_line)) }
        }
    }

    /**
     * Pauses the WebView before the base class pauses, then runs the same onInvisible hook as
     * hiding does.
     */
    override fun onPause() {
        agentWeb!!.webLifeCycle.onPause()
        super.onPause()
        Logger.e("onPause")
        onInvisible()
    }

    override fun onResume() {
        agentWeb!!.webLifeCycle.onResume()
        super.onResume()
        Logger.e("onResume")
        activity?.let { StatusBarUtils.setStatusBarColorDim(it, it.resources.getColor(R.color.home_workitem_line)) }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
