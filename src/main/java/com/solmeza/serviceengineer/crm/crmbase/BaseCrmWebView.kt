/*
 * Hosts a web page in an AgentWeb view inside an MVP activity and turns certain link URLs into
 * native actions: opening another web screen, picking or taking photos, QR scanning, opening email
 * and downloading files. Link clicks go from webViewClient into handleUrlOverride, which matches
 * keywords in the lowercased URL in a fixed order and starts the matching action. Photo and scan
 * actions start other activities with request codes. onActivityResult then passes a Base64 image
 * or the scanned text back to the page through a JavaScript call, using the shared imagePx,
 * imageKb and tempPhotoPath state. Lifecycle and key events are forwarded to agentWeb, which
 * initView must create first.
 */
package com.solmeza.serviceengineer.crm.crmbase

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import util.ApiHolder
import app.util.BitmapFileUtil
import app.util.UrlParamParser

import app.base.StatusBarUtils
import app.base.StringUtils
import app.base.ToastUtils2

import contract.IWebView

import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.yzq.zxinglibrary.android.CaptureActivity
import androidx.core.content.FileProvider
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.mainwz.ui.CrmWebViewActivity
import com.solmeza.serviceengineer.repairinstruction.bean.DownloadEvent
import com.solmeza.serviceengineer.repairinstruction.presenter.WebViewPresenter

import app.util.Logger

import java.io.File
import java.util.Locale

import org.greenrobot.eventbus.Subscribe

open class BaseCrmWebView : BaseMvpActivity<IWebView, WebViewPresenter>(), IWebView, View.OnClickListener {
    private var backButton: ImageView? = null
    private var closeButton: ImageView? = null
    private var webContainer: LinearLayout? = null
    private var agentWeb: AgentWeb? = null
    /**
     * Set by takePhoto and captureVcardPhoto before the camera starts, and read in
     * onActivityResult to find the file the camera wrote.
     */
    private var tempPhotoPath: String? = null

    private var titleView: TextView? = null
    /**
     * Subclasses override this to choose the start page, which initView loads once.
     */
    open fun getDefaultUrl(): String = "https://m.jd.com/"

    /**
     * Extra name under which openNewWebView hands the target URL to CrmWebViewActivity.
     */
    private val extraUrlKey = "url"
    /**
     * The prefixes may appear anywhere in the URL; whatever follows them is opened in a new
     * screen.
     */
    private val openNewPrefix = "opennew@"
    private val openHeaderPrefix = "openheader@"
    private val choosePhotoAction = "choose-photo"
    private val takePhotoAction = "take-photo"
    private val scanAction = "scan"
    private val scanVcardAction = "scan-vcard"
    private val openEmailAction = "open-email"
    private val downloadHandlerPath = "filedownloadhandler.ashx"

    /**
     * Holds the last encoded image, and is sent to the page after every successful non-scan
     * result.
     */
    private var base64Result = ""
    /**
     * Pixel bound and size limit passed to ApiHolder.toBase64. They come from the px and kb query
     * parameters and persist between requests, so a request without them reuses the previous
     * values.
     */
    private var imagePx = 800
    private var imageKb = 100

    /**
     * Request codes that onActivityResult uses to tell the returning activities apart.
     */
    private val choosePhotoRequest = 97
    private val pickPhotoRequest = 98
    private val takePhotoRequest = 99
    private val scanRequest = 100
    private val takeVcardRequest = 101

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }

    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_simple_web_view
    }

    override fun getContext(): Context {
        return this
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        backButton = findViewById(R.id.ivBack)
        closeButton = findViewById(R.id.ivClose)
        titleView = findViewById(R.id.tvTitle)
        webContainer = findViewById(R.id.container)
        backButton?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)
        webContainer?.let {
            // The view fills the container (-1 means match_parent), exposes JsBridge to page
            // scripts as local_obj, and starts loading getDefaultUrl().
            agentWeb = AgentWeb.with(this)
                .setAgentWebParent(it, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.layout_web, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .addJavascriptInterface("local_obj", JsBridge())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getDefaultUrl())
            // Set after loading has started, so pages are fetched from the network rather than the
            // cache.
            agentWeb?.agentWebSettings?.webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }

    inner class JsBridge {
        @JavascriptInterface
        fun showSource(html: String?) {}
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String) {
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        // Returning true when handleUrlOverride consumed the URL stops the WebView from navigating
        // to it; otherwise the library's default handling runs.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            return handleUrlOverride(url) || super.shouldOverrideUrlLoading(view, url)
        }
    }

    fun handleUrlOverride(url: String): Boolean {
        val lower = url.lowercase(Locale.getDefault())
        if (lower.contains(openNewPrefix)) {
            val actual = url.substring(url.indexOf(openNewPrefix) + openNewPrefix.length)
            openNewWebView(actual)
            return true
        }
        if (lower.contains(openHeaderPrefix)) {
            val actual = url.substring(url.indexOf(openHeaderPrefix) + openHeaderPrefix.length)
            openNewWebView(actual)
            return true
        }

        // "landscape" gives landscape and any other non-empty value gives portrait. This step
        // never consumes the URL, so matching continues and the orientation changes even for
        // ordinary page loads.
        val orientation = UrlParamParser.getQueryParam(url, "orientation")
        if (StringUtils.isNotEmpty(orientation)) {
            requestedOrientation = if (orientation == "landscape") {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        // px and kb are passed as raw strings; choosePhoto and takePhoto parse them.
        if (lower.contains(choosePhotoAction)) {
            choosePhoto(
                UrlParamParser.getQueryParam(url, "px"),
                UrlParamParser.getQueryParam(url, "kb")
            )
            return true
        }
        if (lower.contains(takePhotoAction)) {
            takePhoto(
                UrlParamParser.getQueryParam(url, "px"),
                UrlParamParser.getQueryParam(url, "kb")
            )
            return true
        }
        // "scan-vcard" also contains "scan", so it is excluded here
        if (lower.contains(scanAction) && !lower.contains(scanVcardAction)) {
            // The camera permission is only checked, never requested. Without it a toast is shown,
            // but the URL is still consumed.
            if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startScan()
            } else {
                val error = resources.getString(R.string.camera_privilege)
                ToastUtils2.showToast(error)
            }
            return true
        }
        if (lower.contains(scanVcardAction)) {
            captureVcardPhoto()
            return true
        }
        if (lower.contains(openEmailAction)) {
            openEmailApp()
            return true
        }
        // download=1 hands the URL to an outside app; any other value or none downloads it in the
        // app. Either way the page does not navigate.
        if (lower.contains(downloadHandlerPath)) {
            val downloadFlag = UrlParamParser.getQueryParam(url, "download")
            if (StringUtils.isNotEmpty(downloadFlag) && downloadFlag == "1") {
                openInBrowser(url)
            } else {
                handleDownload(url)
            }
            return true
        }
        if (lower.contains(openEmailAction)) {
            try {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_APP_EMAIL)
                startActivity(Intent.createChooser(intent, "打开邮件"))
            } catch (e: ActivityNotFoundException) {
                val error = resources.getString(R.string.email_app_empty)
                ToastUtils2.showToast(error)
            }
            return true
        }
        return false
    }

    /**
     * Hands the URL to whichever app the system chooses for ACTION_VIEW.
     */
    fun openInBrowser(url: String) {
        val intent = Intent()
        intent.setAction("android.intent.action.VIEW")
        val contentUrl = Uri.parse(url)
        intent.setData(contentUrl)
        startActivity(intent)
    }

    /**
     * Example: "...filedownloadhandler.ashx?id=5&filename=a.pdf" becomes a download named "a.pdf";
     * without filename the name is "download". Calls onEvent directly rather than posting through
     * EventBus.
     */
    fun handleDownload(url: String) {
        onEvent(DownloadEvent(url, Uri.parse(url).getQueryParameter("filename") ?: "download"))
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // Shows the page's title in the header.
            if (titleView != null) {
                titleView?.text = title
            }
        }
    }

    fun startScan() {
        // CaptureActivity returns the scanned text in the "codedContent" extra, which
        // onActivityResult reads.
        startActivityForResult(Intent(this, CaptureActivity::class.java), scanRequest)
    }

    /**
     * Uses its own temp file and skips the permission checks. It resets imageKb to 100 but keeps
     * the last imagePx.
     */
    fun captureVcardPhoto() {
        imageKb = 100
        tempPhotoPath = "${BitmapFileUtil.getTempDir(this).absolutePath}/Xmobile_temp_vcard.jpg"
        val file = File(tempPhotoPath)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The authority "<package>.fileprovider" must match a FileProvider declared in the
        // manifest, or getUriForFile throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.fileprovider", file))
        intent.putExtra("aspectX", 2)
        intent.putExtra("aspectY", 1)
        intent.putExtra("android.intent.extra.sizeLimit", 120 * 1024)
        intent.putExtra("return-data", true)
        startActivityForResult(intent, takeVcardRequest)
    }

    /**
     * Both the camera and storage permissions are required; if either is missing a toast is shown
     * and no camera starts. A non-numeric px or kb is ignored, so px="abc" keeps the previous
     * value, 800 at first.
     */
    fun takePhoto(px: String, kb: String) {
        if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils2.showToast(resources.getString(R.string.camera_privilege))
            return
        }
        if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils2.showToast(resources.getString(R.string.storage_privilege))
            return
        }
        if (StringUtils.isNotEmpty(px)) {
            try {
                imagePx = px.toInt()
            } catch (e: Exception) {}
        }
        if (StringUtils.isNotEmpty(kb)) {
            try {
                imageKb = kb.toInt()
            } catch (e: Exception) {}
        }

        // The fixed file name means each capture overwrites the previous one.
        tempPhotoPath = "${BitmapFileUtil.getTempDir(this).absolutePath}/Xmobile_temp_photo.jpg"
        val file = File(tempPhotoPath)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.fileprovider", file))
        intent.putExtra("aspectX", 2)
        intent.putExtra("aspectY", 1)
        intent.putExtra("android.intent.extra.sizeLimit", 120 * 1024)
        intent.putExtra("return-data", true)
        startActivityForResult(intent, takePhotoRequest)
    }

    /**
     * Results other than RESULT_OK return early, skipping both the page callback and the super
     * call. Any exception in lookup or encoding is caught, so the page then gets no callback at
     * all.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("Info", "onResult:$requestCode onResult:$resultCode")
        if (resultCode != RESULT_OK) {
            return
        }
        try {
            if (requestCode == choosePhotoRequest) {
                val selectedUri = data?.data
                if (selectedUri != null) {
                    // Looks up the chosen image's filesystem path through the MediaStore DATA
                    // column.
                    val cursor = managedQuery(selectedUri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
                    val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    cursor.moveToFirst()
                    val path = cursor.getString(columnIndex)
                    base64Result = ApiHolder.toBase64(path, imagePx, imagePx, imageKb)
                }
            } else if (requestCode == pickPhotoRequest) {
                // This is the code choosePhoto uses. A null intent or URI throws here and is
                // caught below.
                base64Result = ApiHolder.toBase64(BitmapFileUtil.getFilePathByUri(this, data!!.data!!), imagePx, imagePx, imageKb)
            } else if (requestCode == takePhotoRequest) {
                base64Result = ApiHolder.toBase64(tempPhotoPath, imagePx, imagePx, imageKb)
            } else if (requestCode == takeVcardRequest) {
                base64Result = ApiHolder.toBase64(tempPhotoPath, imagePx, imagePx, imageKb)
            }
            if (requestCode == scanRequest) {
                // Calls the page's global scanResult function, passing an empty string if no text
                // came back.
                agentWeb?.jsAccessEntrace?.quickCallJs("scanResult", data?.getStringExtra("codedContent") ?: "")
            } else {
                agentWeb?.jsAccessEntrace?.quickCallJs("base64Result", base64Result)
            }
        } catch (e: Exception) {
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Lets the user choose among apps in the email category, or shows a toast if none is
     * installed.
     */
    fun openEmailApp() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_APP_EMAIL)
            startActivity(Intent.createChooser(intent, "打开邮件"))
        } catch (e: ActivityNotFoundException) {
            ToastUtils2.showToast("您的手机未安装任何邮件客户端.")
        }
    }

    /**
     * Needs only the storage permission. It stores the size limits, then opens the gallery; the
     * result arrives under pickPhotoRequest.
     */
    fun choosePhoto(px: String, kb: String) {
        if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils2.showToast(resources.getString(R.string.storage_privilege))
            return
        }
        if (StringUtils.isNotEmpty(px)) {
            try {
                imagePx = px.toInt()
            } catch (e: Exception) {}
        }
        if (StringUtils.isNotEmpty(kb)) {
            try {
                imageKb = kb.toInt()
            } catch (e: Exception) {}
        }
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, pickPhotoRequest)
    }

    /**
     * The new screen reads the URL from the extra named by extraUrlKey.
     */
    fun openNewWebView(url: String) {
        val newIntent = Intent(this, CrmWebViewActivity::class.java)
        newIntent.putExtra(extraUrlKey, url)
        startActivity(newIntent)
    }

    /**
     * Back steps back in the page history while there is any, then closes the screen; Close always
     * closes it.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ivBack -> if (!agentWeb!!.back()) {
                finish()
            }
            R.id.ivClose -> finish()
        }
    }

    /**
     * This and the other lifecycle and key handlers assume initView created agentWeb; the !!
     * throws if the container was missing.
     */
    override fun onPause() {
        agentWeb!!.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb!!.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        agentWeb!!.webLifeCycle.onDestroy()
    }

    /**
     * AgentWeb gets the key first, for example to go back in page history; only unhandled keys
     * reach the default handler.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (agentWeb!!.handleKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe
    fun onEvent(event: DownloadEvent) {
        Logger.debug("AndroidInterface", "onEvent DownloadFile 1111 " + event.name)
        val presenter = getPresenter()
        if (presenter != null) {
            presenter.downloadFile(event.url, event.name)
        } else {
            WebViewPresenter().downloadFile(event.url, event.name)
        }
    }
}
