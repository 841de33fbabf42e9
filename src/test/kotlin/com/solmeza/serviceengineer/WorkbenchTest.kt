/*
 * Reaches the service workbench the way a user does. The test signs in, sets role and user name,
 * builds MainActivity and taps the 工单查询 entry in the dashboard's service menu. It then builds a
 * ControllerActivity from the intent that tap started. That one activity hosts the workbench,
 * technical support, part search and work orders, chosen by the string in its cotroller_type
 * extra. Tests wait on stub server answers for counts, lists and calendar marks. They also compare
 * the page or tab each workbench shortcut opens on with the one shown when the same screen is
 * opened from the menu with only that extra.
 */
package com.solmeza.serviceengineer

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.UserSession
import com.solmeza.serviceengineer.mainwz.adapter.HomeMenuAdapter
import com.solmeza.serviceengineer.mainwz.ui.ControllerActivity
import com.solmeza.serviceengineer.partsearch.ui.PartDrawNumFragment
import com.solmeza.serviceengineer.techsupport.ui.TechnicalSupportFragment
import com.solmeza.serviceengineer.workorder.WorkOrderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StubServerTest

/** The service workbench, opened from the dashboard's 工单查询. */
@Config(instrumentedPackages = ["com.umeng", "com.alibaba", "com.taobao"])
@RunWith(RobolectricTestRunner::class)
class WorkbenchTest : StubServerTest() {

    /**
     * Role and user name are set directly after signIn, so the workbench renders for the identity
     * passed in. Counts, shortcuts and visible blocks then follow that role.
     */
    private fun openWorkbench(login: String, identity: String, shellTab: Boolean = false): ControllerActivity {
        // the user accepted the terms on the way in, so the shell starts the map SDK's privacy consent
        UserSession.instance.setAgreementAccepted(true)
        signIn(login)
        UserSession.instance.setRoleCode(identity)
        UserSession.instance.setUsername(login)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        if (shellTab) { // the shell's 工单 tab was opened once, so it stays registered behind the workbench
            // Taps the fourth bottom-bar item, then home. Idling the main looper lets those
            // fragment transactions finish before the service menu is read.
            main.findViewById<View>(R.id.home_bottom_bar_four_item).performClick()
            main.findViewById<View>(R.id.home_bottom_bar_home_item).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        val services = main.findViewById<RecyclerView>(R.id.service_menu_list)
        val adapter = services.adapter as HomeMenuAdapter
        // indexOfFirst gives -1 when no entry is titled 工单查询, so the identity must be one whose
        // menu lists it for the click below to hit a real row.
        val position = adapter.data.indexOfFirst { it.title == "工单查询" }
        // Calls the adapter's click listener directly with the found position, so the menu list
        // needs no layout pass or bound view holders.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, services, position)
        val intent = shadowOf(main).nextStartedActivity
        // The menu entry must ask for the workbench through cotroller_type crm_homefragment; the
        // same intent is then used to build the controller.
        assertEquals("crm_homefragment", intent.getStringExtra("cotroller_type"))
        return Robolectric.buildActivity(ControllerActivity::class.java, intent).setup().get()
    }

    @Test
    fun anEngineerSeesTheCountsAndTheUnfinishedOrders() {
        val workbench = openWorkbench("engineer01", "ENGINEER")
        // The top counter is the number of unfinished orders in the stub data. It reads 2 for
        // engineer01 here and drops to 1 after one order is marked END below.
        waitFor { workbench.findViewById<TextView>(R.id.home_top_e_num).text.toString() == "2" }
        assertEquals("2", workbench.findViewById<TextView>(R.id.home_top_e_num).text.toString())
        val list = workbench.findViewById<RecyclerView>(R.id.recyclerView)
        // At least 3 rows arrive from a single request for page 1. With only one page, no
        // load-more line is shown under the list.
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        assertEquals("1", server.lastRequest("/home/V1.0")!!.query.let { Regex("pageNumber=(\\d+)").find(it)!!.groupValues[1] })
        // The service shortcut block stays GONE for the ENGINEER role; the facilitator test taps
        // shortcuts inside it.
        assertEquals(View.GONE, workbench.findViewById<View>(R.id.home_service_item).visibility)
        // one page: no load-more line under it
        assertTrue(!workbench.findViewById<View>(R.id.tv_load_more).isShown)

        // the calendar marks the appointment days; a pull reloads and marks only the days still due
        fun marks() = (com.haibin.calendarview.CalendarView::class.java.getDeclaredField("schemes").apply { isAccessible = true }
            .get(workbench.findViewById(R.id.calendarView)) as Map<*, *>).keys
        // marks reads the calendar's private schemes map by reflection. Its keys are day strings,
        // one per marked appointment day, so two unfinished orders on different days give two
        // keys.
        assertEquals(setOf("20261215", "20261218"), marks())
        // Marking one order END and pulling to refresh lowers the counter by one and removes that
        // order's day. This shows the refresh rebuilds the marks instead of adding to those
        // already set.
        server.store().find("homeTickets", "WO20261214003")!!.addProperty("ticketStatusCode", "END")
        pull(workbench.findViewById(R.id.swipe_refresh))
        waitFor { workbench.findViewById<TextView>(R.id.home_top_e_num).text.toString() == "1" }
        assertEquals(setOf("20261215"), marks())
    }

    @Test
    fun aFacilitatorsShortcutsOpenOnTheStatusTheyName() {
        val workbench = openWorkbench("facilitator01", "FACILITATOR", shellTab = true)
        // The technical support shortcut starts a controller whose ViewPager2 opens on page 1, not
        // page 0.
        workbench.findViewById<View>(R.id.home_service_technical_ll).performClick()
        val support = Robolectric.buildActivity(ControllerActivity::class.java, shadowOf(workbench).nextStartedActivity).setup().get()
        val supportPages = support.supportFragmentManager.fragments.filterIsInstance<TechnicalSupportFragment>().single()
        assertEquals(1, supportPages.requireView().findViewById<ViewPager2>(R.id.viewPager2).currentItem)

        workbench.findViewById<View>(R.id.ll_unfinish_part_search).performClick()
        // This controller is also made visible. The PartDrawNumFragment is awaited because it is
        // only present some time after setup returns.
        val parts = Robolectric.buildActivity(ControllerActivity::class.java, shadowOf(workbench).nextStartedActivity).setup().visible().get()
        waitFor { parts.supportFragmentManager.fragments.any { it is PartDrawNumFragment } }
        val inquiries = parts.supportFragmentManager.fragments.filterIsInstance<PartDrawNumFragment>().single()
        // The unfinished parts shortcut preselects rb_3. Opened from the menu, the same screen
        // preselects rb_1.
        assertTrue(inquiries.requireView().findViewById<RadioButton>(R.id.rb_3).isChecked)

        // Opened again from the dashboard's menu (as MainFragment starts them), both show 全部.
        val again = { type: String -> Robolectric.buildActivity(ControllerActivity::class.java,
            Intent(workbench, ControllerActivity::class.java).putExtra("cotroller_type", type)).setup().visible().get() }
        // again builds a controller from an intent carrying only cotroller_type, as the dashboard
        // menu does. No shortcut extra reaches it, so each screen shows its default page or tab.
        val supportAgain = again("crm_technicalsupportfragment").supportFragmentManager.fragments.filterIsInstance<TechnicalSupportFragment>().single()
        assertEquals(0, supportAgain.requireView().findViewById<ViewPager2>(R.id.viewPager2).currentItem)
        val partsAgain = again("crm_partsearchfragment")
        waitFor { partsAgain.supportFragmentManager.fragments.any { it is PartDrawNumFragment } }
        val inquiriesAgain = partsAgain.supportFragmentManager.fragments.filterIsInstance<PartDrawNumFragment>().single()
        assertTrue(inquiriesAgain.requireView().findViewById<RadioButton>(R.id.rb_1).isChecked)

        // the same for work orders: 待执行 opens on its tab, the next open on the first
        workbench.findViewById<View>(R.id.rl_work_order_alt).performClick()
        // The 待执行 shortcut opens work orders on page 1 of base_vp, while the menu route opens them
        // on page 0.
        val orders = Robolectric.buildActivity(ControllerActivity::class.java, shadowOf(workbench).nextStartedActivity).setup().get()
        fun page(activity: ControllerActivity) = activity.supportFragmentManager.fragments.filterIsInstance<WorkOrderFragment>().single()
            .requireView().findViewById<ViewPager2>(R.id.base_vp).currentItem
        assertEquals(1, page(orders))
        assertEquals(0, page(again("crm_workorderfragment")))
    }
}
