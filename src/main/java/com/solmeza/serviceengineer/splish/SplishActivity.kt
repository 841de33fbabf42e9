/*
 * Launch screen that stores any incoming deep-link data, makes sure the privacy agreement has been
 * accepted, and then routes to login or the main screen. On start and on each new intent, the URI
 * host, the clueId and clueNumber query parameters and an actUrl extra are written to PrefsCache.
 * When UserSession has no accepted-agreement flag, the agreement page is loaded into an embedded
 * AgentWeb view and two buttons decide what happens next. jumpToNextPage is the single exit path:
 * it chooses the target from the stored authorization and always finishes this activity.
 */
package com.solmeza.serviceengineer.splish

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.PrefsCache
import app.base.UserSession
import app.nav.initPushSdk
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.solmeza.serviceengineer.MainActivity
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseActivity
import com.solmeza.serviceengineer.home.ui.dialog.TermsVerifyDialog
import com.solmeza.serviceengineer.login.ui.LoginActivity
import app.util.Logger

class SplishActivity : BaseActivity() {
    /**
     * Both clients are created once per activity and only used when showWebAgreement builds the
     * AgentWeb view.
     */
    private val webViewClient: WebViewClient = UrlOverrideWebClient()
    private val webChromeClient: WebChromeClient = TitleChromeClient()

    override fun getLayoutId() = R.layout.activity_splish

    override fun initView(savedInstanceState: Bundle?) {
        window.setBackgroundDrawableResource(R.color.white)
        // The system sets this flag when an existing task is brought forward instead of a new one
        // being created; finishing here reveals the running task, and returning skips the
        // deep-link caching and routing below.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        // Read before the URI handling; it alone picks the branch at the end of this method.
        val isAgree = UserSession.getInstance().isAgreementAccepted()

        val data: Uri? = intent.data
        val action: String? = intent.action

        Logger.log("666 onResume:$action，，data${intent.data} ")
        // 提取URI的各个部分
        if (data != null) {
            val scheme = data.scheme // 协议 (如：https)
            val host = data.host // 主机名 (如：www.example.com)
            val port = data.port // 端口号 (如：8080)
            val path = data.path // 路径 (如：/path)

            // getQueryParameter returns null for a missing key, so a link with only ?clueId=12
            // stores "12" for clue_id and passes null for clue_number.
            val clueId = data.getQueryParameter("clueId")
            val clueNumber = data.getQueryParameter("clueNumber")
            // The extra comes from the intent, not the URI, and falls back to "" so act_url is
            // never given null.
            val actUrl = intent.getStringExtra("actUrl") ?: ""

            // The URI host is stored under the schema key, e.g. a link whose host is "repair"
            // stores "repair".
            PrefsCache.getInstance().put("service_engineer_schema", host)
            PrefsCache.getInstance().put("clue_id", clueId)
            PrefsCache.getInstance().put("clue_number", clueNumber)
            PrefsCache.getInstance().put("act_url", actUrl)
            Logger.log("666 scheme:${scheme},host:${host},port:${port},path:${path}")

        }

        if (!isAgree) {
            findViewById<RelativeLayout>(R.id.termin_webview)?.visibility = View.VISIBLE
            showWebAgreement()
        } else {
            findViewById<RelativeLayout>(R.id.termin_webview)?.visibility = View.GONE
            jumpToNextPage()
        }
    }

    /**
     * Repeats the caching from initView for a link delivered to a running instance, but does no
     * routing and does not replace the activity's intent, so only PrefsCache reflects the new
     * link.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val data: Uri? = intent?.data
        val action: String? = intent?.action

        Logger.log("666 onNewIntent:$action，，data${intent?.data} ")
        if (data != null) {
            val scheme = data.scheme // 协议 (如：https)
            val host = data.host // 主机名 (如：www.example.com)
            val port = data.port // 端口号 (如：8080)
            val path = data.path // 路径 (如：/path)

            // 示例：如果你知道可能的参数名称，可以直接获取它们的值
            val clueId = data.getQueryParameter("clueId")
            val clueNumber = data.getQueryParameter("clueNumber")
            val actUrl = intent?.getStringExtra("actUrl") ?: ""

            PrefsCache.getInstance().put("service_engineer_schema", host)
            PrefsCache.getInstance().put("clue_id", clueId)
            PrefsCache.getInstance().put("clue_number", clueNumber)
            PrefsCache.getInstance().put("act_url", actUrl)
            Logger.log("666 scheme:${scheme},host:${host},port:${port},path:${path}")

        }
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * 展示协议
     */
    fun showWebAgreement() {
        // If the container is missing, no web view is created, but the two buttons below are still
        // wired.
        val linearLayout = findViewById<LinearLayout>(R.id.web_contianer)
        linearLayout?.let {
            // Strict security checks, a prompt before handing a link to another app, interception
            // of unknown URL schemes and a custom error layout for main-frame failures.
            AgentWeb.with(this)
                .setAgentWebParent(it, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)// 打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go("https://app.example/#/agreement/yf/privacy")

        }
        // Declining does not refuse outright; it opens a confirm dialog that can still accept.
        findViewById<TextView>(R.id.un_angrage)?.setOnClickListener {
            // 弹框展示
            TermsVerifyDialog(this@SplishActivity).apply {


                listener = object : TermsVerifyDialog.Listener {
                    override fun onConfirm() {
                        // Same order as the accept button: set the flag, leave the screen, then
                        // start the push SDK; the SDK is only started once the agreement is
                        // accepted.
                        UserSession.getInstance().setAgreementAccepted(true)
                        jumpToNextPage()
                        initPushSdk(application)
                    }

                    override fun onCancel() {
                        // Leaves the flag unset, so the next launch shows the agreement again.
                        finish()
                    }
                }

            }.show()
        }
        findViewById<TextView>(R.id.angrage_terminal)?.setOnClickListener {
            // 更新协议状态为已同意
            UserSession.getInstance().setAgreementAccepted(true)
            // 执行登录操作或跳转到主界面
            jumpToNextPage()
            initPushSdk(application)
        }

    }


    /**
     * Sends the user to LoginActivity or MainActivity and always finishes this screen so it does
     * not stay on the back stack.
     */
    fun jumpToNextPage() {

        // TextUtils.isEmpty is true for both null and "", so a missing or blank token leads to
        // login.
        if (TextUtils.isEmpty(UserSession.getInstance().authorization)) {
            startActivity(
                Intent(
                    this,
                    LoginActivity::class.java
                )
            )
        } else {
            startActivity(
                Intent(
                    this,
                    MainActivity::class.java
                )
            )
        }
        finish()

    }


    /**
     * Chrome client that passes title events straight to the default handling.
     */
    private class TitleChromeClient() : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)

        }

    }

    /**
     * Returns the base class's decision, so link handling stays as AgentWeb configures it.
     */
    private class UrlOverrideWebClient() : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

}
