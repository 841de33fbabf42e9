/*
 * Seeds fourteen tickets and opens the work-document screen from the work-order tab's fan menu. On
 * the way it checks the main button's size and its rotated position. Day view must show the day's
 * counts and a first page of ten, and scrolling to the end must load page two. The week tab must
 * widen the counts to tickets created five days ago.
 */
package com.solmeza.serviceengineer.workorder

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.workorder.ui.WorkOrderDocumentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest
import java.time.Duration
import java.time.LocalDateTime

/** Work documents by period, ten a page. */
@RunWith(RobolectricTestRunner::class)
class WorkOrderDocumentTest : StubServerTest() {

    /**
     * Builds a stored ticket. The VIN ends with the number padded to two digits, and createTime is
     * now minus daysAgo with nanoseconds dropped and T swapped for a space.
     */
    private fun ticket(number: Int, status: String, daysAgo: Long) = JsonObject().apply {
        addProperty("id", "WO-DOC-$number")
        addProperty("vin", "LSGTEST00000000%02d".format(number))
        addProperty("ticketStatusCode", status)
        addProperty("ticketType", "报修工单")
        addProperty("priorityLevelCode", "2")
        addProperty("createTime", LocalDateTime.now().minusDays(daysAgo).withNano(0).toString().replace('T', ' '))
    }

    @Test
    fun documentsOfAPeriodWithTheirCountsAndPaging() {
        signIn("facilitator01")
        (1..12).forEach { server.store().add("tickets", ticket(it, listOf("doing", "done", "pending")[it % 3], 0)) }
        (13..14).forEach { server.store().add("tickets", ticket(it, "done", 5)) }
        // the work-order tab's fan menu: 打开, then its item 工作单据
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
        // commitNow attaches the fragment at once, so its list request starts here.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, WorkOrderFragment.newInstance()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // shut, once the list is in, the main button keeps its own size: 打开 on one line
        waitFor { server.lastRequest("/facilitator/ticket/search/V1.0") != null }
        // Shut, the label fits on one line, and the height equals the measured height, so nothing
        // has stretched the button.
        host.findViewById<android.widget.Button>(R.id.open_btn).also { assertTrue(it.lineCount == 1 && it.height == it.measuredHeight) }
        host.findViewById<View>(R.id.open_btn).performClick()
        // One second lets the opening animation finish before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // open, the button turns a quarter: its label stays on one line and on the screen
        val shut = host.findViewById<android.widget.Button>(R.id.open_btn)
        // After a 90 degree turn about its centre, the button covers its width vertically, centred
        // on (top+bottom)/2. Its lowest point is therefore (top+bottom+width)/2, and that must not
        // pass the parent's height.
        assertTrue(shut.rotation == 90f && shut.lineCount == 1 && (shut.top + shut.bottom + shut.width) / 2 <= (shut.parent as View).height)
        val item = host.findViewById<TextView>(R.id.child2)
        // The fan item must be on screen with a real width, not only present in the layout.
        assertTrue(item.isShown && item.width > 0 && item.text == "工作单据")
        item.performClick()
        // The item's click must start the document screen, which is then built from that same
        // intent.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(WorkOrderDocumentActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(WorkOrderDocumentActivity::class.java, started).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_documents)
        waitFor { list.adapter!!.itemCount > 0 }
        // The screen opens on the day period.
        assertTrue(server.lastRequest("/ticket/view/V1.0")!!.query().contains("timeType=DAY"))
        // Seeds 1 to 12 take statuses by it % 3: 0 gives doing (3, 6, 9, 12), 1 gives done (1, 4,
        // 7, 10) and 2 gives pending. That makes four each, and twelve today.
        assertEquals("处理中 4", activity.findViewById<TextView>(R.id.tv_executing_qty).text.toString())
        assertEquals("已完成 4", activity.findViewById<TextView>(R.id.tv_finished_qty).text.toString())
        assertEquals("合计 12", activity.findViewById<TextView>(R.id.tv_total_qty).text.toString())
        // Pages hold ten rows, so two of the twelve are still unloaded.
        assertEquals(10, list.adapter!!.itemCount)

        list.scrollToPosition(9)
        // Scrolling far past the tenth row reaches the end and asks for page two, which adds the
        // last two.
        list.scrollBy(0, 100_000)
        waitFor { list.adapter!!.itemCount == 12 }
        assertEquals(12, list.adapter!!.itemCount)
        assertTrue(server.lastRequest("/ticket/view/V1.0")!!.query().contains("pageNumber=2"))

        val tabs = activity.findViewById<TabLayout>(R.id.tab_period)
        // The second tab is the week period, which takes in the two done tickets from five days
        // ago: 12+2=14 in all and 4+2=6 done.
        tabs.getTabAt(1)!!.select()
        waitFor { activity.findViewById<TextView>(R.id.tv_total_qty).text.toString() == "合计 14" }
        assertEquals("已完成 6", activity.findViewById<TextView>(R.id.tv_finished_qty).text.toString())
        assertTrue(server.lastRequest("/ticket/view/V1.0")!!.query().contains("timeType=WEEK"))
    }
}
