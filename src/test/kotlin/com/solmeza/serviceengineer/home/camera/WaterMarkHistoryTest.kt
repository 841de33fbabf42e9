/*
 * Opens the photo history screen for a signed-in user and checks, in order, three things. The
 * first page request carries the user's id and page 1, and the rows come back newest first. Share
 * and save do nothing while no photo is picked. Selection marks survive a full rebind. The list is
 * measured and laid out by hand at 1080×1920, so view holders exist for the positions the test
 * reads.
 */
package com.solmeza.serviceengineer.home.camera

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.WaterItemBean
import com.solmeza.serviceengineer.home.ui.WaterMarkHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest

/** The watermark photo history. */
@RunWith(RobolectricTestRunner::class)
class WaterMarkHistoryTest : StubServerTest() {

    @Test
    fun historyListsMyPhotosNewestFirstAndSharesNothingUnselected() {
        signIn("engineer01")
        app.base.UserSession.instance.setUserId("100001")
        val activity = Robolectric.buildActivity(WaterMarkHistoryActivity::class.java).setup().get()
        waitFor { activity.adapter.data.isNotEmpty() }

        // The query is passed as the assertion message, so a failure prints what was actually
        // sent.
        val query = server.lastRequest("/business_photoinfo/pagelist")!!.query()
        assertTrue(query, query.contains("clientId=100001") && query.contains("pageNo=1"))
        // The notes follow the adapter's order, which must be newest first.
        val notes = activity.adapter.data.map(WaterItemBean::photoNote)
        assertEquals(listOf("外出救援现场", "更换制动片完工", "到站检查车辆"), notes)
        val list = activity.findViewById<RecyclerView>(R.id.history_recyclerview)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("鲁L55667", first.findViewById<TextView>(R.id.task_title).text.toString())
        // Each row carries a year-and-month header built from its photo time.
        assertEquals("2026年12月", first.findViewById<TextView>(R.id.top_time).text.toString())

        // With no photo chosen, share and save do nothing
        activity.findViewById<TextView>(R.id.share_text).performClick()
        activity.findViewById<TextView>(R.id.save_ablum_text).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        // Not even a toast is allowed when nothing is selected.
        assertNull(lastToast())

        // two photos chosen: both rows show their mark, also when bound again; the third doesn't
        fun marks() = (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.view.View>(R.id.select_one).visibility }
        (0..1).forEach { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.view.View>(R.id.layout_id).performClick() }
        assertEquals(listOf(android.view.View.VISIBLE, android.view.View.VISIBLE, android.view.View.INVISIBLE), marks())
        // A full rebind redraws every row, so the marks must come from the adapter's selection
        // state, not from view state left on the holders.
        activity.adapter.notifyDataSetChanged(); list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf(android.view.View.VISIBLE, android.view.View.VISIBLE, android.view.View.INVISIBLE), marks())
    }
}
