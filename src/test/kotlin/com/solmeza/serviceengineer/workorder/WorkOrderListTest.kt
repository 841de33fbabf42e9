/*
 * Hosts the ticket list fragment in a bare AppCompatActivity under different roles and checks each
 * role's tabs against tickets seeded in the stub server. open() signs in, sets the role, records
 * map consent and commits the fragment synchronously. layout() then forces a fixed-size pass so
 * that rows get view holders. Lists fill from server replies, so tests poll with waitFor and read
 * the server's request bodies for status codes, page numbers and filters. Paging tests seed extra
 * tickets so that more than one page of ten exists.
 */
package com.solmeza.serviceengineer.workorder

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.workorder.bean.AllSelectEvent
import com.solmeza.serviceengineer.workorder.ui.WorkOrderDetailActivity2
import com.solmeza.serviceengineer.workorder.ui.WorkOrderExecutingFragment
import com.solmeza.serviceengineer.workorder.ui.WorkOrderPendingFragment
import event.bus.EventBus2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest

/** Ticket lists by status per role, taking tickets in bulk. */
@RunWith(RobolectricTestRunner::class)
class WorkOrderListTest : StubServerTest() {

    /**
     * Sign-in and role are set before the fragment exists; the role decides which tabs appear, as
     * the different tab titles per role in the tests show.
     */
    private fun open(loginName: String, role: String): WorkOrderFragment {
        signIn(loginName)
        UserSession.instance.setRoleCode(role)
        // the map SDK's privacy consent, as the app gives it once the user has agreed
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(app, true, true)
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(app, true)
        // ControllerActivity "crm_workorderfragment" hosts it so
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = WorkOrderFragment.newInstance()
        // commitNow attaches the fragment synchronously, so requireView works on the next line;
        // android.R.id.content is the host's root container.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // One full-size pass gives the tab bar and pager real dimensions before tests read them.
        layout(fragment.requireView())
        return fragment
    }

    private fun layout(view: View) {
        // EXACTLY specs pin the size whatever the views ask for, so every call gets the same 1080
        // by 1920 frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    private fun tabs(fragment: WorkOrderFragment) = fragment.requireView().findViewById<TabLayout>(R.id.base_tab)
    /**
     * Reads a tab as its header text, a space and its count badge; for example, header 待接单 with
     * count 3 gives 待接单 3. Both getTabAt and customView must be non-null or the !! fails.
     */
    private fun tab(fragment: WorkOrderFragment, index: Int) =
        tabs(fragment).getTabAt(index)!!.customView!!.let { it.findViewById<TextView>(R.id.tv_header).text.toString() + " " + it.findViewById<TextView>(R.id.tv_tab_message_count).text }
    /**
     * Counts rows in the adapter's data list, not laid-out children, so it works before any layout
     * pass.
     */
    private fun rows(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data.size

    @Test
    fun solmezaSeesPendingExecutingAndTimedOutTicketsWithTheirCounts() {
        val fragment = open("solmeza01", "SOLMEZA")
        val pending = fragment.pendingFragment
        // Waits for the pending child to be resumed and to hold its three seeded rows, because
        // each tab's load arrives separately.
        waitFor { pending.isResumed && rows(pending.workorder_recyclerview) == 3 }
        // The timeout count is awaited on its own because it can arrive after the pending list,
        // and the next line reads all three tabs at once.
        waitFor { tab(fragment, 2) == "已超时 1" }
        assertEquals(listOf("待接单 3", "处理中 2", "已超时 1"), (0..2).map { tab(fragment, it) })
        // The pending search sends its status code in a JSON body, so the body text is searched.
        assertTrue(server.lastRequest("/facilitator/ticket/search/V1.0")!!.body().contains("\"ticketStatusCode\":\"pending\""))
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.rll_map).visibility)
        // newest first
        val first = pending.workorder_recyclerview.let { layout(it); it.findViewHolderForAdapterPosition(0)!!.itemView }
        assertEquals("WO202612010003", first.findViewById<TextView>(R.id.work_order_no).text.toString())
        // the row itself opens its ticket
        assertTrue(first.height > 0 && first.hasOnClickListeners())
        // Robolectric records the started detail activity instead of launching it, so
        // nextStartedActivity returns the intent for inspection.
        first.performClick()
        val opened = org.robolectric.Shadows.shadowOf(fragment.requireActivity()).nextStartedActivity
        // Pairing the id extra with the class name lets one assertion check both the ticket and
        // the target screen.
        assertEquals("WO202612010003" to WorkOrderDetailActivity2::class.java.name, opened.getStringExtra("workorderid") to opened.component!!.className)

        // Jumping to page 2 without animation and laying out again makes the timeout tab appear
        // and start its search.
        fragment.requireView().findViewById<ViewPager2>(R.id.base_vp).setCurrentItem(2, false)
        layout(fragment.requireView())
        // requests() is searched instead of lastRequest because other requests may come after the
        // timeout search.
        waitFor { server.requests().any { it.body().contains("\"ticketStatusCode\":\"timeout\"") } }
        // The timeout fragment is looked for in both the child and the activity fragment managers,
        // and single() requires exactly one.
        val timeout = fragment.childFragmentManager.fragments.plus(fragment.requireActivity().supportFragmentManager.fragments)
            .filterIsInstance<com.solmeza.serviceengineer.workorder.ui.WorkOrderTimeoutFragment>().single()
        waitFor { rows(timeout.workorder_recyclerview) == 1 }
        assertEquals("WO202612010005", (timeout.workorder_recyclerview.adapter as BaseQuickAdapter<*, *>).data.map { (it as com.solmeza.serviceengineer.workorder.bean.TicketsBean).id }.single())
    }

    @Test
    fun aFacilitatorTakesSelectedTicketsForAnEngineer() {
        val fragment = open("facilitator01", "FACILITATOR")
        val pending: WorkOrderPendingFragment = fragment.pendingFragment
        // the FAB's list mode before the rows have come, then select all and take
        EventBus2.getDefault().post(AllSelectEvent(1))
        waitFor { pending.isResumed && rows(pending.workorder_recyclerview) == 3 }
        // The facilitator's third tab counts completed tickets where the solmeza role's counts
        // timed-out ones.
        assertEquals(listOf("待接单 3", "处理中 2", "已完成 1"), (0..2).map { tab(fragment, it) })
        assertTrue(pending.getListAdapter().data.all { it.isShowSelect })
        // a row's assign icon offers the service engineers
        val row = pending.workorder_recyclerview.let { layout(it); it.findViewHolderForAdapterPosition(0)!!.itemView }
        // also checks that the icon has a drawable and is shown before clicking, so a hidden icon
        // fails here and not further on.
        row.findViewById<android.widget.ImageView>(R.id.iv_detail_order).also { assertTrue(it.drawable != null && it.isShown) }.performClick()
        // The employee search is awaited before the dialog type is checked, since tapping assign
        // fetches engineers first.
        waitFor { server.lastRequest("/facilitator/employee/search/V1.0") != null }
        assertTrue(ShadowDialog.getLatestDialog() is app.dialog2.WorkOrderEngineerDialog)
        ShadowDialog.getLatestDialog().dismiss()
        // Select all ticks every row, and the take button then asks for an engineer through the
        // same employee search.
        fragment.requireView().findViewById<CheckBox>(R.id.cb_select_all).performClick()
        assertTrue(pending.getListAdapter().data.all { it.selectCb && it.isShowSelect })
        fragment.requireView().findViewById<View>(R.id.iv_receive).performClick()
        // The wait covers both the employee reply and the dialog having its confirm view.
        waitFor { server.lastRequest("/facilitator/employee/search/V1.0") != null && ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_okConfirm) != null }
        assertEquals("取消", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancelConfirm).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_okConfirm).performClick()
        // Taken tickets leave the pending list, so zero rows marks the take as finished.
        waitFor { server.lastRequest("/facilitator/ticket/take/V1.0") != null && rows(pending.workorder_recyclerview) == 0 }
        val take = server.lastRequest("/facilitator/ticket/take/V1.0")!!.query()
        // The take query carries employee e01 and the selected ids; WO202612010003 is also checked
        // in the store to confirm every ticked row was assigned.
        assertTrue(take, take.contains("employeeId=e01") && take.contains("WO202612010001"))
        assertEquals("e01", server.store().find("tickets", "WO202612010003")!!.get("facilEmployeeId").asString)
        assertEquals("成功接单", lastToast())
    }

    @Test
    fun moreTicketsLoadAsAFollowingPage() {
        (1..10).forEach { n ->
            server.store().add("tickets", com.google.gson.JsonObject().apply {
                // Ten extra pending tickets, numbered 01 to 10 with %02d, plus the three seeded
                // ones make 13: a first page of 10 and 3 for page two. The seeded tickets still
                // sort first.
                addProperty("id", "WO2026110900%02d".format(n)); addProperty("vin", "LSGTEST00000001%02d".format(n))
                addProperty("ticketStatusCode", "pending"); addProperty("createTime", "2026-11-09 08:%02d:00".format(n))
            })
        }
        val fragment = open("facilitator01", "FACILITATOR")
        val pending = fragment.pendingFragment
        val list = pending.workorder_recyclerview
        EventBus2.getDefault().post(AllSelectEvent(1))
        // The first page holds exactly 10 rows.
        waitFor { pending.isResumed && rows(list) == 10 }
        assertEquals("WO202612010003", pending.getListAdapter().data.first().id)
        layout(list)
        // Scrolling to the last row and then far past it reaches the end of the list, which
        // triggers the next page.
        list.scrollToPosition(9)
        list.scrollBy(0, 100_000)
        waitFor { rows(list) == 13 }
        assertEquals(13, rows(list))
        // the second page follows the first, oldest last
        assertEquals("WO202611090001", pending.getListAdapter().data.last().id)
        // The last search asked for page 2, right after page 1.
        assertTrue(server.lastRequest("/facilitator/ticket/search/V1.0")!!.body().contains("\"page\":2"))
        // with 13 rows loaded, one ticked row is taken (the limit of 10 counts ticked rows)
        list.scrollToPosition(12); layout(list)
        // Row 12 has a view holder only after the scroll and layout above. One ticked box stays
        // within the limit, so the take goes on to the engineer dialog.
        list.findViewHolderForAdapterPosition(12)!!.itemView.findViewById<CheckBox>(R.id.cb_select).performClick()
        fragment.requireView().findViewById<View>(R.id.iv_receive).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_okConfirm) != null }
        assertTrue(ShadowDialog.getLatestDialog() is app.dialog2.WorkOrderEngineerDialog)
    }

    @Test
    fun aLoadMoreRetriedAfterAFailureAsksForTheSamePage() {
        (1..10).forEach { n ->
            server.store().add("tickets", com.google.gson.JsonObject().apply {
                addProperty("id", "WO2026110900%02d".format(n)); addProperty("ticketStatusCode", "pending"); addProperty("createTime", "2026-11-09 08:%02d:00".format(n))
            })
        }
        val pending = open("facilitator01", "FACILITATOR").pendingFragment
        waitFor { pending.isResumed && rows(pending.workorder_recyclerview) == 10 }
        val more = pending.getListAdapter().loadMoreModule
        // failALoadMore is run on the module before the retry, so the next load starts from a
        // failed attempt.
        failALoadMore(more)
        // the footer's tap after a failure
        more.loadMoreToLoading()
        waitFor { rows(pending.workorder_recyclerview) == 13 }
        assertEquals(13, rows(pending.workorder_recyclerview))
        // The retry must still ask for page 2, so a failed page is not counted as loaded.
        assertTrue(server.lastRequest("/facilitator/ticket/search/V1.0")!!.body().contains("\"page\":2"))
    }

    @Test
    fun anEngineersTabsLoadWhenShownPageOnAndFilter() {
        (1..25).forEach { n ->
            server.store().add("tickets", com.google.gson.JsonObject().apply {
                // These 25 doing tickets plus two already seeded give the 27 asserted on the
                // executing tab, which is pages of 10, 10 and 7.
                addProperty("id", "WO2026110800%02d".format(n)); addProperty("ticketStatusCode", "doing"); addProperty("createTime", "2026-11-08 08:%02d:00".format(n))
            })
        }
        val fragment = open("engineer01", "ENGINEER")
        // no refresh event reaches it: the tab loads when first shown
        val executing = { fragment.requireActivity().supportFragmentManager.fragments.filterIsInstance<WorkOrderExecutingFragment>() }
        // executing is a lambda so each poll re-reads the fragment list, since the tab may not
        // exist yet.
        waitFor { executing().isNotEmpty() && rows(executing().single().workorder_recyclerview) == 10 && tab(fragment, 1) == "已完成 1" }
        val list = executing().single().workorder_recyclerview
        assertEquals("处理中 27", tab(fragment, 0))
        // the last page (7 rows) ends paging
        listOf(20, 27).forEach { expected ->
            layout(list); list.scrollToPosition(rows(list) - 1); list.scrollBy(0, 100_000)
            // Each scroll to the end adds one page: 10 to 20, then 20 to 27.
            waitFor { rows(list) == expected }
            // the list keeps the user's place
            layout(list)
            // A first visible position above 0 shows the list was not reset to the top after the
            // rows were appended.
            assertTrue((list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition() > 0)
        }
        // The last search was page 3, so paging stopped after the short page of 7.
        assertTrue(server.lastRequest("/facilitator/ticket/search/V1.0")!!.body().contains("\"page\":3"))

        // the filter: its choices come from the stand-in; an order number is typed
        fragment.requireView().findViewById<View>(R.id.base_filter).performClick()
        // The popup holder is read from the fragment; its priority list fills from a reply, so two
        // entries mean it is ready.
        val popup = fragment.WorkOrderSearchPopupHolder
        waitFor { popup.priorityList.size == 2 }
        // The typed order-number prefix matches only the two seeded doing tickets, so the filtered
        // list shrinks to 2.
        popup.contentView.findViewById<android.widget.EditText>(R.id.assignee_text).setText("WO20261201")
        popup.contentView.findViewById<View>(R.id.confirm_button).performClick()
        waitFor { rows(list) == 2 }
        assertTrue(server.lastRequest("/facilitator/ticket/search/V1.0")!!.body().contains("\"orderNum\":\"WO20261201\""))
    }
}
