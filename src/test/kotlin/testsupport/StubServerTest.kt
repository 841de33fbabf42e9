package testsupport

import android.os.Looper
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** Starts the backend stand-in for each test and points the app at it. */
abstract class StubServerTest {
    protected lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
        System.setProperty("backend.url", server.url())
        // Android connects a bind to the manifest's trip service; here it connects with no binder
        // unless a test hands one for the intent
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(android.content.ComponentName(app, com.solmeza.serviceengineer.report.PortServices::class.java), null)
    }

    @After
    fun stopServer() {
        // The session singletons outlive a test: leave no user behind for the next one
        app.base.UserSession.instance.clearSession()
        app.network.UserSession.instance.clear()
        // a sticky event (a workbench shortcut's status) would reach the next test's screens
        event.bus.EventBus2.getInstance().clearStickyEvents()
        System.clearProperty("backend.url")
        server.stop()
    }

    /**
     * Runs the main looper until done() holds (calls go out on Rx's io threads), then until every call
     * the stand-in has taken is answered and on screen: a screen shows whichever answer comes last, so
     * the next step must not race a call still out.
     */
    protected fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        do {
            val taken = server.requests().size
            while (!server.answeredAll() && System.currentTimeMillis() < end + 5_000) Thread.sleep(10)
            repeat(3) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        } while (server.requests().size != taken && System.currentTimeMillis() < end + 5_000)
    }

    /** The user allows the media permissions, taps the form's iv_add_annex and picks file in the picker it opens. */
    protected fun pickAnnex(activity: android.app.Activity, file: java.io.File) {
        shadowOf(activity.application).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO", "android.permission.CAMERA")
        activity.findViewById<android.view.View>(com.solmeza.serviceengineer.R.id.iv_add_annex).performClick()
        var picker: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor { picker = shadowOf(activity).nextStartedActivityForResult; picker != null }
        shadowOf(activity).receiveResult(picker!!.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
    }

    /** Taps deleteView in list's first two rows, the second before the first delete is answered, and waits for both answers. */
    protected fun deleteTheFirstTwoRows(list: androidx.recyclerview.widget.RecyclerView, deleteView: Int) {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val asked = server.requests().size
        (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.view.View>(deleteView) }.forEach { it.performClick() }
        waitFor { server.requests().size == asked + 2 }
    }

    /** count copies of a seeded record, under the ids "$id-1", "$id-2", ..., each changed by edit(k): further pages for its list. */
    protected fun addCopies(collection: String, id: String, count: Int, edit: com.google.gson.JsonObject.(Int) -> Unit = {}) = (1..count).forEach { k ->
        server.store().add(collection, server.store().find(collection, id)!!.deepCopy().apply { addProperty("id", "$id-$k"); edit(k) })
    }

    /**
     * Asks a list for its next page and waits until it holds rows in all, then asks again: each page lets
     * the list ask for the next, and the empty one it then asks at path (body holding nextPage) ends it.
     */
    protected fun pagesToTheEnd(list: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, rows: Int, path: String, nextPage: String) {
        list.loadMoreModule.loadMoreToLoading()
        waitFor { list.data.size == rows }
        org.junit.Assert.assertEquals(rows, list.data.size)
        list.loadMoreModule.loadMoreToLoading()
        waitFor { server.lastRequest(path)!!.body().contains(nextPage) }
        org.junit.Assert.assertEquals(com.chad.library.adapter.base.loadmore.LoadMoreStatus.End, list.loadMoreModule.loadMoreStatus)
    }

    /** Asks a list for its next page while the stand-in can't be reached, as a dropped connection, and waits for the failure. */
    protected fun failALoadMore(more: com.chad.library.adapter.base.module.BaseLoadMoreModule) {
        System.setProperty("backend.url", "http://127.0.0.1:1")
        more.loadMoreToLoading()
        waitFor { more.loadMoreStatus == com.chad.library.adapter.base.loadmore.LoadMoreStatus.Fail }
        System.setProperty("backend.url", server.url())
    }

    /**
     * Runs a pull-to-refresh's listener: the layout calls it when its spinner has settled, an
     * animation run by drawing, which this host doesn't do.
     */
    protected fun pull(layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout) =
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** The text of the last toast, plain or the app's custom one. */
    protected fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.let { view ->
            (view.findViewById<android.widget.TextView>(com.solmeza.serviceengineer.R.id.tv_toast))?.text?.toString()
        }

    /** Signs a seed user in at the stand-in and keeps the token as the app does. */
    protected fun signIn(loginName: String): String {
        val token = server.tokens().issueGatewayToken(loginName)
        app.base.UserSession.instance.setAuthorization(token)
        return token
    }

    /** signIn, plus the seed user's name, flow id and secret, which the message and approval calls sign with. */
    protected fun signInWithSecret(loginName: String) {
        signIn(loginName)
        val user = server.store().findBy("users", "loginName", loginName)!!
        app.base.UserSession.instance.setUsername(loginName)
        app.base.UserSession.instance.setUserFlowId(user.get("userFlowId").asString)
        app.base.UserSession.instance.setSecret(user.get("secret").asString)
    }
}
