/*
 * Robolectric tests that start MainActivity against the stub server for a given login and role.
 * Each test then drives the activity through clicks, lifecycle steps and stored preferences.
 * Helpers sign in, build the activity, find the visible tab fragment, idle the main looper after
 * clicks and read the next started intent. Each test checks these against the expected screen,
 * toast or dialog. Server data a test needs is added to the stub store before the activity starts,
 * because startup requests it.
 */
package com.solmeza.serviceengineer

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.base.PrefsCache
import app.base.UserSession
import com.solmeza.serviceengineer.mainwz.MainFragment
import com.solmeza.serviceengineer.mainwz.ui.MessageFragment
import com.solmeza.serviceengineer.mainwz.ui.UniverseDialog
import com.solmeza.serviceengineer.truckhome.ui.TruckHomeDetailActivity
import com.solmeza.serviceengineer.mainwz.ui.ApprovalFileWebActivity
import com.solmeza.serviceengineer.mainwz.ui.CrmWebViewActivity
import com.solmeza.serviceengineer.widget.UpDateAppDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest

/** The shell, quick actions, the dashboard, the update check, real-name authentication. */
@Config(instrumentedPackages = ["com.umeng", "com.alibaba", "com.taobao"])
@RunWith(RobolectricTestRunner::class)
class MainShellTest : StubServerTest() {

    /**
     * The role and username go into the session before the activity is built, because setup runs
     * create, start and resume, and the screen reads them there.
     */
    private fun start(login: String = "engineer01", identity: String = "ENGINEER"): ActivityController<MainActivity> {
        signIn(login)
        UserSession.instance.setRoleCode(identity)
        UserSession.instance.setUsername(login)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * Tab fragments are the ones with a numeric tag. single fails the test if none, or more than
     * one, of them is visible.
     */
    private fun shown(main: MainActivity): Fragment =
        main.supportFragmentManager.fragments.single { it.tag?.toIntOrNull() != null && !it.isHidden }

    /** The text of the app's CustomToast (its own layout). */
    private fun customToast(): String? =
        org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(R.id.tv_prompt)?.text?.toString()

    /**
     * Idling the main looper runs the work the click posted, so the fragment switch is done before
     * the caller asserts.
     */
    private fun tab(main: MainActivity, item: Int) {
        main.findViewById<View>(item).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Each read consumes the intent, so a later call returns the next started intent or null.
     */
    private fun next(main: MainActivity) = shadowOf(main).nextStartedActivity

    /**
     * Assumes the list's adapter is a HomeMenuAdapter; any other adapter fails the cast.
     */
    private fun menuTitles(main: MainActivity, list: Int): List<String> {
        val recycler = main.findViewById<RecyclerView>(list)
        return (0 until recycler.adapter!!.itemCount).map {
            (recycler.adapter as com.solmeza.serviceengineer.mainwz.adapter.HomeMenuAdapter).getItem(it).title
        }
    }

    @Test
    fun bottomTabsSwitchAndADoubleBackLeaves() {
        val main = start().get()
        assertTrue(shown(main) is MainFragment)
        tab(main, R.id.home_bottom_bar_two_item)
        assertTrue(shown(main) is MessageFragment)
        tab(main, R.id.home_bottom_bar_home_item)
        assertTrue(shown(main) is MainFragment)
        main.findViewById<View>(R.id.home_top_name).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(shown(main) is com.solmeza.serviceengineer.home.ui.PersonalFragment)

        // The first back press only shows the exit tip; the second finishes the activity.
        main.onBackPressed()
        assertEquals(main.getString(R.string.exit_tip), lastToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun deepLinksOpenTheirScreenOnce() {
        PrefsCache.getInstance().put("service_engineer_schema", "clue_detail_info")
        PrefsCache.getInstance().put("clue_id", "clue-001")
        PrefsCache.getInstance().put("clue_number", "XS20261210001")
        val controller = start()
        val clue = next(controller.get())
        assertEquals(TruckHomeDetailActivity::class.java.name, clue.component!!.className)
        assertEquals("clue-001", clue.getStringExtra("id"))
        // The schema is cleared once it is handled, which keeps the link from opening again.
        assertEquals("", PrefsCache.getInstance().get("service_engineer_schema", "x"))

        PrefsCache.getInstance().put("service_engineer_schema", "act_detail_info")
        PrefsCache.getInstance().put("act_url", "https://nsp-client-crm.carservice.example/#/activity/1")
        // Pausing and resuming picks up the newly stored schema, which here opens the activity
        // page.
        controller.pause().resume()
        val act = next(controller.get())
        assertEquals(ApprovalFileWebActivity::class.java.name, act.component!!.className)
        assertEquals("https://nsp-client-crm.carservice.example/#/activity/1", act.getStringExtra("web_url"))
        // With the schema already consumed, this resume starts no screen.
        controller.pause().resume()
        assertEquals(null, next(controller.get()))
    }

    @Test
    fun anExpiredSessionClosesTheScreensForTheSignIn() {
        val controller = start()
        UserSession.instance.setAuthorization("expired-token")
        // The resume after this token is set must lead all the way through sign-out. That means
        // the screen finishes, the expiry toast shows, the authorization is emptied and the
        // sign-in screen opens.
        controller.pause().resume()
        waitFor { controller.get().isFinishing }
        assertEquals("登录过期,请重新登录", lastToast())
        assertEquals("", UserSession.instance.getAuthorization())
        // The sign-in screen is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        val signIn = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(com.solmeza.serviceengineer.login.ui.LoginActivity::class.java.name, signIn.component!!.className)
    }

    @Test
    fun quickActionsFollowTheRole() {
        val engineer = start().get()
        engineer.findViewById<View>(R.id.universe_btn).performClick()
        val dialog = ShadowDialog.getLatestDialog() as UniverseDialog
        // The engineer role cannot create orders, so this click yields only the custom toast
        // refusing it.
        dialog.findViewById<View>(R.id.creat_order).performClick()
        assertEquals("暂无权限", customToast())
        engineer.findViewById<View>(R.id.universe_btn).performClick()
        (ShadowDialog.getLatestDialog() as UniverseDialog).findViewById<View>(R.id.line_create).performClick()
        val crm = next(engineer)
        assertEquals(CrmWebViewActivity::class.java.name, crm.component!!.className)
        // Only the text of the extras is checked, for the quick-edit path of the CRM page.
        assertTrue(crm.extras.toString().contains("opportunity/opportunityQuickEdit"))
        engineer.findViewById<View>(R.id.universe_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.universse_boot).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // For a dealer role, the accept-all action lands on the work order tab with the map hidden
        // and the list shown.
        val dealer = start("facilitator01", "FACILITATOR").get()
        dealer.findViewById<View>(R.id.universe_btn).performClick()
        (ShadowDialog.getLatestDialog() as UniverseDialog).findViewById<View>(R.id.all_accept_order).performClick()
        val orders = shown(dealer) as com.solmeza.serviceengineer.workorder.WorkOrderFragment
        assertEquals(View.GONE, orders.requireView().findViewById<View>(R.id.base_map).visibility)
        assertEquals(View.VISIBLE, orders.requireView().findViewById<View>(R.id.rl_list_container).visibility)
    }

    @Test
    fun theDashboardMenusFollowTheRoleAndTheServer() {
        val engineer = start().get()
        // The menus are read only after the role request has reached the stub server.
        waitFor { server.lastRequest("/getRoleByUserName") != null }
        val titles = menuTitles(engineer, R.id.menu_list)
        assertFalse("经营分析" in titles)
        assertFalse("市场活动" in titles)
        assertTrue("客户拜访" in titles)

        // a finance service user sees the financed vehicles' figures and the last seven days' additions
        server.store().add("financeVehicles", com.google.gson.JsonParser.parseString(
            """{"vin":"LZGJL4N48PX100009","onlineState":1,"focusesLevel":3,"createTime":"${java.time.LocalDate.now().minusDays(1)} 08:00:00"}"""
        ).asJsonObject)
        // Starting after the store change lets the dashboard's requests see the added vehicle,
        // created yesterday.
        val finance = start("engineer01", "FEIDIE_SERVICE").get()
        fun text(id: Int) = finance.findViewById<android.widget.TextView>(id).text.toString()
        // Waiting on the total first lets the dashboard figures load before they are compared.
        waitFor { text(R.id.home_car_num) == "29" }
        assertEquals(listOf("1", "1", "48.3"), listOf(text(R.id.home_add_car), text(R.id.home_highrisk_car), text(R.id.finance_online_ratio)))
        val chart = finance.findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.chart)
        waitFor { chart.data != null }
        // The chart has seven points, and only the last one counts the added vehicle.
        assertEquals(listOf(0f, 0f, 0f, 0f, 0f, 0f, 1f), chart.data.getDataSetByIndex(0).values.map { it.y })
    }

    /** Real-name authentication opens the dealer's page in the browser. */
    @Test
    fun realNameAuthenticationOpensTheDealersPage() {
        val dealer = start("facilitator01", "FACILITATOR").get()
        val recycler = dealer.findViewById<RecyclerView>(R.id.menu_list)
        val menu = recycler.adapter as com.solmeza.serviceengineer.mainwz.adapter.HomeMenuAdapter
        // The item is found by its title, so the test holds whatever order the menu has.
        menu.getOnItemClickListener()!!.onItemClick(menu, recycler, menu.data.indexOfFirst { it.title == "实名认证" })
        val page = next(dealer)
        assertEquals("android.intent.action.VIEW", page.action)
        // The address must end with the page path and a dealer code equal to the signed-in login.
        assertTrue(page.dataString!!.endsWith("/realnameConfirm?source=yunfuapp&dealerCode=facilitator01"))
    }

    @Test
    fun aForcedUpdateCannotBeSetAside() {
        // a version one part longer than the installed 1.7.2 is newer, a suffix on a part aside
        server.store().add("appVersions", com.google.gson.JsonParser.parseString(
            """{"appType":"1","appProviderType":"2","appVersion":"1.7.2.1-beta","appDownUrl":"${server.url()}/files/none","appForceUpdate":2,"appUpdateIntro":"新增服务工作台"}"""
        ).asJsonObject)
        start()
        // The update check answers asynchronously, so the test waits until an update dialog is the
        // latest one shown.
        waitFor { ShadowDialog.getLatestDialog() is UpDateAppDialog }
        val dialog = ShadowDialog.getLatestDialog() as UpDateAppDialog
        assertTrue(dialog.isShowing)
        // A forced update (appForceUpdate 2) hides the later button, leaving the dialog no way to
        // be set aside.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_update_later).visibility)
        assertEquals("新增服务工作台", dialog.findViewById<android.widget.TextView>(R.id.tv_update_content).text.toString())
        // The check request reports the installed version, not the newer one offered.
        assertEquals("1.7.2", com.google.gson.JsonParser.parseString(server.lastRequest("/update_version")!!.body).asJsonObject["appVersion"].asString)
    }
}
