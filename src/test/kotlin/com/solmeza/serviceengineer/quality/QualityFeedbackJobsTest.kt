package com.solmeza.serviceengineer.quality

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.quality.ui.QualityAddActivity
import com.solmeza.serviceengineer.quality.ui.QualityFeedBackActivtiy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest

/** J38 browse and search quality feedback; J39 create, save, submit or view a report. */
@RunWith(RobolectricTestRunner::class)
class QualityFeedbackJobsTest : StubServerTest() {

    private fun signInWithConsole(loginName: String) {
        signIn(loginName)
        app.network.UserSession.instance.token = server.tokens().issueCrmToken(loginName)
    }

    @Test
    fun browseFeedbackSearchByHandlerAndOpenOne() {
        signInWithConsole("engineer01")
        // MainFragment's "质量反馈" starts the list with no extras
        val start = Intent(RuntimeEnvironment.getApplication(), QualityFeedBackActivtiy::class.java)
        val list = Robolectric.buildActivity(QualityFeedBackActivtiy::class.java, start).setup().get()
        waitFor { list.adapter.data.size == 3 }
        assertEquals(listOf("QF202405120002", "QF202405100001", "QF202404280003"), list.adapter.data.map { it.id })
        val rows = list.findViewById<RecyclerView>(R.id.quality_list)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        assertEquals("反馈单号：QF202405120002", rows.getChildAt(0).findViewById<TextView>(R.id.travelPurposeTextView).text.toString())

        // the handler is searched by name at the console, then the list is filtered by the user's id
        list.findViewById<View>(R.id.iv_search).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<EditText>(R.id.editText3).setText("李明")
        popup.findViewById<View>(R.id.text_search).performClick()
        waitFor { list.adapter.data.size == 2 }
        assertTrue(java.net.URLDecoder.decode(server.lastRequest("/api/sys/user/list")!!.query(), "UTF-8").contains("username=*李明*"))
        assertTrue(server.lastRequest("/quality/feedback/search")!!.body().contains("\"handler\":\"100002\""))

        list.onItemClick(list.adapter, rows, list.adapter.data.indexOfFirst { it.id == "QF202405120002" })
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(QualityAddActivity::class.java.name, opened.component!!.className)
        assertEquals("QF202405120002", opened.getStringExtra("feedbackId"))
        assertEquals("WAITING_APPROVAL", opened.getStringExtra("feedbackStatus"))
    }
}
