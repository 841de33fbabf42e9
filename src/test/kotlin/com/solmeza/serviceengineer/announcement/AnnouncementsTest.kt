/*
 * Exercises the service bulletin and vehicle announcement screens against the stub server's
 * notices, crmNotices and noticeReads collections. Each screen keeps its lists in fragments under
 * a DslTabLayout. The RecyclerView helpers force a layout at a fixed size so a view holder exists
 * for a given position, and reads filters the stored read records by collection. Each flow edits
 * store records before the action that reloads them. It then waits for rows, request bodies or
 * read records, because all loading is asynchronous. The @After hook clears both session objects,
 * one in app.base and one in app.network, so a signed-in user does not reach later tests.
 */
package com.solmeza.serviceengineer.announcement

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.UserSession
import com.angcyo.tablayout.DslTabLayout
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.announcement.ui.AnnounceFragment
import com.solmeza.serviceengineer.announcement.ui.AnnounmentActivity
import com.solmeza.serviceengineer.announcement.ui.AnnounmentDetailActivity
import com.solmeza.serviceengineer.announcement.ui.VehicleAnnounceDetailActivity
import com.solmeza.serviceengineer.announcement.ui.VehicleAnnounceFragment
import com.solmeza.serviceengineer.announcement.ui.VehicleAnnouncementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest
import java.io.File

/** Service bulletins, vehicle announcements, and the read marking they rest on. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementsTest : StubServerTest() {

    @After
    fun clearSession() {
        UserSession.instance.clearSession()
        app.network.UserSession.instance.clear()
    }

    /**
     * Scrolls and lays out first, because a RecyclerView in a test gets no frame pass of its own.
     * The !! fails the test if the holder at that position is still not bound.
     */
    private fun RecyclerView.item(position: Int): View {
        scrolledTo(position)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Measures and lays out at exactly 1080 by 4000 px after scrolling. That explicit layout is
     * what binds the rows near the position, and scrolling to the last item is what lets the
     * load-more module fire in the paging checks.
     */
    private fun RecyclerView.scrolledTo(position: Int) {
        scrollToPosition(position)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * Counts the entries in the quick adapter's data list. Unlike itemCount, this leaves out the
     * load-more footer, so 10 loaded notices read as 10.
     */
    private fun RecyclerView.rows() = (adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.size

    /**
     * Every read record names the collection it marks, so bulletin reads and vehicle announcement
     * reads can be counted apart.
     */
    private fun reads(collection: String) = server.store().records("noticeReads").filter { it.get("collection").asString == collection }

    @Test
    fun serviceBulletinsFilterByTitleAndTabAndOpenTheirDetail() {
        signIn("engineer01")
        val activity = Robolectric.buildActivity(AnnounmentActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AnnounmentActivity::class.java)).setup().get()
        fun page(index: Int) = activity.supportFragmentManager.fragments.filterIsInstance<AnnounceFragment>()[index]
        fun list(index: Int) = page(index).requireView().findViewById<RecyclerView>(R.id.rv_annouce)
        // The fragment list starts empty, so fragments must exist before list(0) is read. The
        // first tab's 3 bulletins come from /notice/init/V1.0.
        waitFor { activity.supportFragmentManager.fragments.isNotEmpty() && list(0).rows() == 3 }
        assertTrue(server.lastRequest("/notice/init/V1.0") != null)
        assertEquals("关于国六车型后处理系统检修的技术通告", list(0).item(0).findViewById<TextView>(R.id.id_title).text.toString())
        // its pinned mark stands at its own row's top, above its title
        fun y(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        // y gives a view's top in window coordinates, so comparing the pinned mark with the title
        // checks their vertical order inside the same row.
        list(0).item(0).let { assertTrue(y(it.findViewById(R.id.id_top)) < y(it.findViewById(R.id.id_title))) }

        // n3 with no branch: its row shows none, not the branch of the row it reuses
        server.store().find("notices", "n3")!!.remove("branch")
        // With n3's branch removed, searching 冬季 leaves n3 as the only row. Its status text must
        // be empty even though the recycled holder last showed another row's branch.
        activity.findViewById<EditText>(R.id.et_input_title).setText("冬季")
        activity.findViewById<View>(R.id.iv_announment_search).performClick()
        waitFor { list(0).rows() == 1 }
        assertEquals("", list(0).item(0).findViewById<TextView>(R.id.id_status).text.toString())
        // The search goes to /notice/search/V1.0 with the typed title in its JSON body.
        assertTrue(server.lastRequest("/notice/search/V1.0")!!.body().contains("\"title\":\"冬季\""))

        // Tapping the row starts the detail screen. Once that screen's content loads, n3, and only
        // n3, has a read record under notices.
        list(0).item(0).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(AnnounmentDetailActivity::class.java.name, detail.component!!.className)
        val detailScreen = Robolectric.buildActivity(AnnounmentDetailActivity::class.java, detail).setup().get()
        waitFor { detailScreen.findViewById<TextView>(R.id.tv_content).text.isNotEmpty() }
        assertEquals("冬季低温启动注意事项", detailScreen.findViewById<TextView>(R.id.tv_announce_title).text.toString())
        assertEquals(listOf("n3"), reads("notices").map { it.get("noticeId").asString })

        // the last branch on the wheel (a tap far below the middle), with the title still 冬季
        activity.findViewById<View>(R.id.ll_select_company).performClick()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val wheel = picker.findViewById<View>(R.id.picker_data1)
        val now = android.os.SystemClock.uptimeMillis()
        // Down and up share one timestamp and point, so the wheel receives a tap with no movement
        // between them.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10f, 10_000f, 0))
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10f, 10_000f, 0))
        picker.findViewById<View>(R.id.tv_confirm).performClick()
        // The branch name shows on the screen, and the rerun search carries NORTH in its body and
        // returns no rows.
        assertEquals("华北分公司", activity.findViewById<TextView>(R.id.tv_company_name).text.toString())
        waitFor { list(0).rows() == 0 }
        assertTrue(server.lastRequest("/notice/search/V1.0")!!.body().contains("\"branch\":\"NORTH\""))

        // 19 unread: a page of 10, then a short page of 9 ends the list (no third page is asked for)
        repeat(17) { server.store().add("notices", com.google.gson.JsonParser.parseString("""{"id":"nx$it","title":"通告$it","branch":"EAST","noticeType":"TECH","publishedTime":"2026-11-01 09:00"}""").asJsonObject) }
        // Tapping the second tab creates its fragment, which is why the AnnounceFragment count
        // must reach 2 before list(1) is read. Its first query asks for unread notices only.
        activity.findViewById<DslTabLayout>(R.id.tab_layout).getChildAt(1).performClick()
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<AnnounceFragment>().size == 2 }
        waitFor { list(1).rows() == 10 }
        assertTrue(server.lastRequest("/notice/search/V1.0")!!.body().contains("\"state\":\"unread\""))
        // Each retry scrolls to the last item so load-more fires, until 10 + 9 = 19 rows are in.
        // The extra scroll after it fires once more, and the short page of 9 has already made the
        // module report End without asking for a third page.
        waitFor { list(1).scrolledTo(list(1).adapter!!.itemCount - 1); list(1).rows() == 19 }
        list(1).scrolledTo(list(1).adapter!!.itemCount - 1)
        assertEquals(LoadMoreStatus.End, page(1).announceAdapter.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun vehicleAnnouncementIsMarkedReadAndItsAttachmentSaved() {
        signIn("facilitator01")
        // The user name is set so the read record's reader field has the value checked later.
        UserSession.instance.setUsername("facilitator01")
        val activity = Robolectric.buildActivity(VehicleAnnouncementActivity::class.java).setup().get()
        waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }
        val all = activity.supportFragmentManager.fragments.filterIsInstance<VehicleAnnounceFragment>()[0]
        val list = all.requireView().findViewById<RecyclerView>(R.id.rv_crm_annouce)
        waitFor { list.rows() == 2 }
        // The all tab loads its two announcements from /crm/notice/search with readtype 3 in the
        // body.
        assertTrue(server.lastRequest("/crm/notice/search")!!.body().contains("\"readtype\":3"))

        // a bulletin longer than the phone: its attachment row still shows below the text
        server.store().find("crmNotices", "cn1")!!.addProperty("description", "召回范围及处理办法。\n".repeat(100))
        // Opening cn1 passes its id as the id extra. The detail screen then loads one attachment
        // and stores a read by facilitator01.
        list.item(0).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(VehicleAnnounceDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("cn1", detail.getStringExtra("id"))
        val screen = Robolectric.buildActivity(VehicleAnnounceDetailActivity::class.java, detail).setup().get()
        val files = screen.findViewById<RecyclerView>(R.id.rv_annex)
        waitFor { files.rows() == 1 && reads("crmNotices").isNotEmpty() }
        assertEquals("WZ3250 车型召回公告", screen.findViewById<TextView>(R.id.tv_announce_title).text.toString())
        assertEquals("facilitator01", reads("crmNotices").single().get("reader").asString)
        val page = screen.window.decorView
        // Laying the whole window out at 360 by 640 px, with 100 lines of description, checks that
        // the attachment list still gets a positive height below the long text.
        page.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 360, 640)
        assertTrue(files.height > 0)

        // Storage permission is granted before the download. The saved path is taken from the
        // toast after its 已下载至: prefix, and that file must contain the stub attachment's text.
        shadowOf(screen.application).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        assertTrue(files.item(0).findViewById<View>(R.id.download).width > 0)
        files.item(0).findViewById<View>(R.id.download).performClick()
        waitFor { lastToast()?.startsWith("已下载至:") == true }
        val saved = File(lastToast()!!.removePrefix("已下载至:"))
        assertTrue(saved.readText().contains("LZ1234567890"))

        // The second tab lists read announcements, so cn1 appears there because its read record
        // now exists.
        activity.findViewById<DslTabLayout>(R.id.tab_layout).getChildAt(1).performClick()
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<VehicleAnnounceFragment>().size == 2 }
        val read = activity.supportFragmentManager.fragments.filterIsInstance<VehicleAnnounceFragment>()[1]
            .requireView().findViewById<RecyclerView>(R.id.rv_crm_annouce)
        waitFor { read.rows() == 1 }
        assertEquals("WZ3250 车型召回公告", read.item(0).findViewById<TextView>(R.id.id_title).text.toString())

        // 25 announcements come in pages of 10 as the user scrolls to the end of the list
        repeat(23) { server.store().add("crmNotices", com.google.gson.JsonParser.parseString("""{"id":"cx$it","title":"公告$it"}""").asJsonObject) }
        // Back on the first tab the list reloads from page 1. The 2 existing plus 23 added records
        // make 25: 10 arrive first, and retries that scroll to the end bring in 10 and then 5
        // more.
        activity.findViewById<DslTabLayout>(R.id.tab_layout).getChildAt(0).performClick()
        waitFor { list.rows() == 10 }
        waitFor { list.scrolledTo(list.adapter!!.itemCount - 1); list.rows() == 25 }
        assertEquals(25, list.rows())
    }
}
