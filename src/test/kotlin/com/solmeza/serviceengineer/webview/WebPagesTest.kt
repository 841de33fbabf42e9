/*
 * Exercises the app's web pages under Robolectric: the approval page and its JS bridge, the CRM
 * page's URL interception, the certificate inquiry page, a pay link, the mini-program launch
 * dialog and the opportunity tab. Bridge calls are simulated by pageCalls, which posts a
 * registerNative message from the page side and idles the main looper. The answer is read back
 * from the shadow WebView's last evaluated JavaScript. Started activities are caught with
 * nextStartedActivity and answered with receiveResult, so each flow stays inside the test, with
 * data served by StubServerTest's stub server.
 */
package com.solmeza.serviceengineer.webview

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.base.UserSession
import app.config.UrlConfig
import app.util.AesUtils
import app.util.MiniProgramLauncher
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.mainwz.ui.ApprovalCenterActivity
import com.solmeza.serviceengineer.mainwz.ui.ApprovalCenterListFragment
import com.solmeza.serviceengineer.mainwz.ui.ApprovalFileWebActivity
import com.solmeza.serviceengineer.mainwz.ui.CrmWebViewActivity
import com.solmeza.serviceengineer.saleslead.SealsLeadFragment
import event.bus.EventBus2
import com.solmeza.serviceengineer.truckhome.ui.SelectClueActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StubServerTest
import util.UrlHelper

/** Approval web page and its bridge, native approval centre, CRM pages, certificate inquiry, training classroom, opportunity tab. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest : StubServerTest() {

    /**
     * The approval address comes from the stub server's config, so it follows the server the test
     * runs against.
     */
    private val approvalUrl get() = server.config().get("approvalIndexUrl").asString

    /** A page calling the app through the bridge: {action, callback, data} to the registerNative handler. */
    private fun WebView.pageCalls(action: String, data: String = "{}", callbackId: String = "cb_$action") {
        (this as com.github.lzyzsd.jsbridge.BridgeWebView).PageSide()
            .postMessage("""{"handlerName":"registerNative","callbackId":"$callbackId","data":{"action":"$action","callback":1,"data":$data}}""")
        // Idling the main looper runs the handler and its JavaScript answer before the caller
        // reads lastEvaluatedJavascript. The default callback id names the action, so each answer
        // can be matched to its call.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search for the first WebView under a group. firstNotNullOf throws if there is
     * none.
     */
    private fun ViewGroup.webView(): WebView = (0 until childCount).map { getChildAt(it) }
        .firstNotNullOf { it as? WebView ?: (it as? ViewGroup)?.webView() }

    /**
     * Opens the approval page with the address in its web_url extra, fully set up.
     */
    private fun approvalPage(url: String) = Robolectric.buildActivity(ApprovalFileWebActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ApprovalFileWebActivity::class.java).putExtra("web_url", url)).setup().get()

    @Test
    fun aSiteTheApprovalPageLinksToGetsNoAnswerFromTheBridge() {
        signInWithSecret("solmeza01")
        val web = approvalPage(approvalUrl).findViewById<WzWebView>(R.id.webview)
        // A link off the approval site is loaded in the same WebView. Once that page finishes, a
        // bridge call gets no answer carrying its callback id.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://elsewhere.example/page")
        assertEquals("https://elsewhere.example/page", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageFinished(web, "https://elsewhere.example/page")
        web.pageCalls("getUserToken", callbackId = "cb_elsewhere")
        assertFalse(shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("cb_elsewhere"))
    }

    @Test
    fun approvalPageLoadsItsAddressAndTheBridgeAnswersThePage() {
        signInWithSecret("solmeza01")
        val activity = approvalPage(approvalUrl)
        val web = activity.findViewById<WzWebView>(R.id.webview)
        assertEquals(approvalUrl, shadowOf(web).lastLoadedUrl)
        // onPageFinished is called by hand because the shadow WebView loads nothing. The page then
        // counts as loaded for the bridge calls that follow.
        shadowOf(web).webViewClient.onPageFinished(web, approvalUrl)

        web.pageCalls("getUserToken")
        val answer = shadowOf(web).lastEvaluatedJavascript
        // The answer names the callback, carries the session's authorization and includes
        // flow-100002 from the stub.
        assertTrue(answer.contains("cb_getUserToken") && answer.contains(UserSession.instance.authorization))
        assertTrue(answer.contains("flow-100002"))

        val oldToken = UserSession.instance.authorization
        // refreshToken calls the refresh endpoint with the signed-in user's secret. The session
        // token changes, and the new one is sent back to the page.
        web.pageCalls("refreshToken")
        assertTrue(server.lastRequest("/refresh_token")!!.query().contains("secret=secret-solmeza01"))
        assertNotEquals(oldToken, UserSession.instance.authorization)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains(UserSession.instance.authorization))

        // clueDetail opens the lead detail screen with the clue number as an extra.
        web.pageCalls("clueDetail", """{"id":"clue-001","clueNumber":"XS20261210001"}""")
        val lead = shadowOf(activity).nextStartedActivity
        assertTrue(lead.component!!.className.endsWith("TruckHomeDetailActivity"))
        assertEquals("XS20261210001", lead.getStringExtra("clueNumber"))

        web.pageCalls("newClue", """{"sourceId":"ACT01"}""")
        assertEquals("ACT01", shadowOf(activity).nextStartedActivity.getStringExtra("sourceId"))
        // openWebPage opens another approval page for the given address.
        web.pageCalls("openWebPage", """{"url":"https://nsp-client-crm.carservice.example/#/activity/2"}""")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ApprovalFileWebActivity::class.java.name, opened.component!!.className)
        assertEquals("https://nsp-client-crm.carservice.example/#/activity/2", opened.getStringExtra("web_url"))
        // the page opened on top acts on its own calls, once; the page behind does nothing
        val second = Robolectric.buildActivity(ApprovalFileWebActivity::class.java, opened).setup().get()
        second.findViewById<WzWebView>(R.id.webview).pageCalls("newClue", """{"sourceId":"ACT02"}""")
        assertEquals("ACT02", shadowOf(second).nextStartedActivity.getStringExtra("sourceId"))
        second.findViewById<WzWebView>(R.id.webview).pageCalls("navigateBack")
        assertTrue(second.isFinishing)
        // The finished top page is taken off EventBus2 by hand. The page behind started nothing
        // and is still open.
        EventBus2.getInstance().unregister(second)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)

        // the page links leads to its activity; once linked, it is told to refresh its lead list
        web.pageCalls("selectClue", """{"actId":"ACT01","businessUnitId":"BU01"}""")
        val select = Robolectric.buildActivity(SelectClueActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val leads = select.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_list)
        // The poll runs until more than one lead is listed, so row 0 is bound after layout.
        waitFor { (leads.adapter?.itemCount ?: 0) > 1 }
        leads.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        leads.layout(0, 0, 1080, 1920)
        leads.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkbox).performClick()
        select.findViewById<View>(R.id.assignment).performClick()
        waitFor { select.isFinishing }
        // Exactly one stored lead now carries actId ACT01, and the page got a registerJs call
        // naming refreshClsList.
        assertEquals(1, server.store().records("salesLeads").count { it.get("actId")?.asString == "ACT01" })
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("registerJs") && shadowOf(web).lastEvaluatedJavascript.contains("refreshClsList"))

        // Receives the uris the chrome client passes to the file chooser's callback.
        var chosen: Array<android.net.Uri>? = null
        // A minimal FileChooserParams for one PDF in open mode. createIntent gives a plain
        // GET_CONTENT intent.
        val params = object : android.webkit.WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("application/pdf")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        // true means the chrome client kept the callback. The chooser it starts is answered with a
        // file uri, and the callback gets that single path.
        assertTrue(shadowOf(web).webChromeClient!!.onShowFileChooser(web, { chosen = it }, params))
        val chooser = shadowOf(activity).nextStartedActivity
        val file = java.io.File(activity.filesDir, "申请附件.pdf").apply { writeText("pdf") }
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
        assertEquals(file.absolutePath, chosen!!.single().path)

        // An unknown action leaves the page open, while navigateBack finishes it.
        web.pageCalls("unknownAction")
        assertFalse(activity.isFinishing)
        web.pageCalls("navigateBack")
        assertTrue(activity.isFinishing)
        EventBus2.getInstance().unregister(activity)
    }

    @Test
    fun encryptedAddressesAreDecryptedWithTheCrmKey() {
        // Round-trips the address through AES with the CRM key string. UrlHelper.resolve decrypts
        // the ciphertext and returns a plain address unchanged.
        val encrypted = AesUtils.aesEncrypt(approvalUrl, "crm_login_key")
        assertEquals(approvalUrl, AesUtils.aesDecrypt(encrypted, "crm_login_key"))
        assertEquals(approvalUrl, UrlHelper.resolve(encrypted))
        assertEquals(approvalUrl, UrlHelper.resolve(approvalUrl))
    }

    @Test
    fun nativeApprovalCentreOpensFromAnIntent() {
        // Only checks that the approval centre and its list fragment start without the activity
        // finishing.
        val activity = Robolectric.buildActivity(ApprovalCenterActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ApprovalCenterListFragment()).commitNow()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun crmPageInterceptsTheActionsItsPagesAsk() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The CRM menu address passes through launch to the WebView unchanged.
        val menu = UrlConfig.getClientCrmUrl() + "account/accountList?token=t&userId=u&userName=n&userType=xxx&languageCode=zh-CN&index=-1"
        CrmWebViewActivity.launch(host, menu)
        val activity = Robolectric.buildActivity(CrmWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val web = activity.findViewById<ViewGroup>(R.id.container).webView()
        assertEquals(menu, shadowOf(web).lastLoadedUrl)
        val client = shadowOf(web).webViewClient

        // A URL holding opennew@ is taken over, and the part after the marker opens in a new
        // activity as its url extra.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://x/#/page?opennew@https://crm/#/account/detail"))
        assertEquals("https://crm/#/account/detail", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        // Camera and storage are granted so the photo actions start their activities.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // photos come back to the page as base64 JPEG text, the scanned code as text
        val photo = java.io.File(activity.cacheDir, "card.jpg")
        // A 40 by 40 bitmap saved as JPEG. Base64 of JPEG data begins with /9j/, which is what the
        // assertions check.
        photo.outputStream().use { android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        // choose-photo opens an ACTION_PICK. The picked file comes back to the page through
        // base64Result.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://x/choose-photo?px=600&kb=80"))
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
        assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("base64Result('/9j/"))

        assertTrue(client.shouldOverrideUrlLoading(web, "https://x/take-photo"))
        val camera = shadowOf(activity).nextStartedActivity
        // The camera intent asks for its output at a fixed FileProvider uri under temp.
        assertEquals("content://com.solmeza.serviceengineer.fileprovider/temp/Xmobile_temp_photo.jpg",
            camera.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT).toString())
        // Puts a JPEG where the camera would write its photo, in the temp directory BitmapFileUtil
        // gives.
        photo.copyTo(java.io.File(app.util.BitmapFileUtil.getTempDir(activity), "Xmobile_temp_photo.jpg"), true)
        // Sets the recorded script to an empty one, so the next assertion passes only on a fresh
        // base64Result.
        web.evaluateJavascript("", null)
        shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK, null)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("base64Result('/9j/"))

        // The scan text is supplied through a system property only while the capture activity is
        // built. Its result code and intent are then handed to the CRM activity, which passes the
        // text to scanResult.
        System.setProperty("scanner.result", "LZGJL4N48PX100001")
        assertTrue(client.shouldOverrideUrlLoading(web, "https://x/scan"))
        val scan = shadowOf(activity).nextStartedActivity
        val scanner = shadowOf(Robolectric.buildActivity(com.yzq.zxinglibrary.android.CaptureActivity::class.java, scan).setup().get())
        System.clearProperty("scanner.result")
        shadowOf(activity).receiveResult(scan, scanner.resultCode, scanner.resultIntent)
        assertEquals("scanResult('LZGJL4N48PX100001')", shadowOf(web).lastEvaluatedJavascript)

        // Adds a text file to the stub's store. A download link with a filename saves it, and the
        // toast gives the saved path, whose content is read back.
        val contract = server.store().addFile("合同正文".toByteArray(), "text/plain")
        assertTrue(client.shouldOverrideUrlLoading(web, "https://crm.carservice.example/filedownloadhandler.ashx?id=$contract&filename=contract.txt"))
        waitFor { lastToast()?.startsWith("已下载至:") == true }
        assertEquals("合同正文", java.io.File(lastToast()!!.removePrefix("已下载至:")).readText())
        // This download link, with download=1, goes out as an ACTION_VIEW intent instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://x/filedownloadhandler.ashx?id=9&download=1"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        // orientation=landscape is not taken over but turns the activity to landscape.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://x/#/report?orientation=landscape"))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
    }

    @Test
    fun certificateInquiryPageAnswersTokenCalls() {
        signInWithSecret("facilitator01")
        // The certificate page is opened with its title text and address as extras.
        val url = UrlConfig.getDiscoveryUrl() + "pages/certification/index"
        val activity = Robolectric.buildActivity(HtmlActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HtmlActivity::class.java)
            .putExtra("title_text", "合格证查询").putExtra("web_url", url)).setup().get()
        assertEquals("合格证查询", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val web = activity.findViewById<WzWebView>(R.id.webview)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        web.pageCalls("getUserToken")
        val answer = shadowOf(web).lastEvaluatedJavascript
        // The token answer also carries dealerCode and the signed-in facilitator01.
        assertTrue(answer.contains("cb_getUserToken") && answer.contains("dealerCode") && answer.contains("facilitator01"))
    }

    @Test
    fun aPayLinkWithNoPayAppLeavesThePageOpen() {
        val activity = Robolectric.buildActivity(HtmlActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HtmlActivity::class.java)
            .putExtra("web_url", UrlConfig.getDiscoveryUrl())).setup().get()
        // no app on the phone takes the link
        shadowOf(activity.application).checkActivities(true)
        // handleUrl still returns true for the weixin link, and the page does not finish.
        assertTrue(activity.handleUrl(activity.findViewById(R.id.webview), "weixin://wap/pay?prepayid=wx01"))
        assertFalse(activity.isFinishing)
    }

    /** WeChat's signing certificate, which the WeChat SDK checks before it counts WeChat as installed. */
    private val weChatCertificate = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"

    @Test
    fun trainingClassroomAsksThenOpensWeChat() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The launcher is built on a plain activity, and its dialog shows the prompt text checked
        // below.
        val launcher = MiniProgramLauncher(activity)
        launcher.showMiniProgramDialog(activity)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("示例应用想要打开微信小程序", dialog.findViewById<TextView>(R.id.tv_take_photo).text.toString())
        // no WeChat on the phone: the user is told to install it
        dialog.findViewById<View>(R.id.enture_tv).performClick()
        assertEquals("请安装微信！", ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_prompt)?.text?.toString())
        assertNull(shadowOf(activity).nextStartedActivity)

        val weChat = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        // Installs a package with the signing certificate and a launcher activity, so the second
        // try starts that activity.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = weChat.packageName
            signatures = arrayOf(Signature(weChatCertificate))
        })
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = weChat.packageName; name = weChat.className } })
        launcher.showMiniProgramDialog(activity)
        dialog.findViewById<View>(R.id.enture_tv).performClick()
        assertEquals(weChat, shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun opportunityTabLoadsTheCrmListNotTheFixedAddress() {
        // The CRM token is set on app.network.UserSession, which is a different session object
        // from app.base.UserSession.
        app.network.UserSession.instance.token = "crm-token"
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SealsLeadFragment.newInstance()).commitNow()
        val url = shadowOf(host.findViewById<ViewGroup>(R.id.ll_web_container).webView()).lastLoadedUrl
        // The tab's WebView loads the CRM opportunity list built from the client CRM base address.
        assertTrue(url.startsWith(UrlConfig.getClientCrmUrl() + "opportunity/opportunitylist"))
        // The session token is in the query, and the loaded address holds no fixed host.
        assertTrue(url.contains("token=crm-token") && !url.contains("10.1.50.127"))
    }
}
