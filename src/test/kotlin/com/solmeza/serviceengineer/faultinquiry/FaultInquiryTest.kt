/*
 * Exercises the vehicle fault inquiry screens under Robolectric against the stub server: searching
 * vehicles by part of a plate, opening one's detail and viewing its fault codes full screen.
 * Search results are read from the swipe list's inner quick adapter. Detail and landscape screens
 * are built from the intents the previous screen started, so each gets exactly the extras the app
 * passes. The second test checks that an account without vehicle authorities gets a toast, and
 * that neither a typed search nor a pull reaches the server.
 */
package com.solmeza.serviceengineer.faultinquiry

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.faultinquiry.ui.FaultInquiryDetailActivity
import com.solmeza.serviceengineer.faultinquiry.ui.FaultInquirySelectActivity
import com.solmeza.serviceengineer.faultinquiry.ui.LandscapeFaultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest

/** Vehicle fault inquiry. */
@RunWith(RobolectricTestRunner::class)
class FaultInquiryTest : StubServerTest() {

    @Test
    fun searchAVehicleAndReadItsFaultsAndRealTimeData() {
        signIn("engineer01")
        val select = Robolectric.buildActivity(FaultInquirySelectActivity::class.java).setup().get()
        val input = select.findViewById<EditText>(R.id.et_input)
        input.setText("沪A")
        // searching is refused until the account's authorities have come back
        waitFor { input.onEditorAction(EditorInfo.IME_ACTION_SEARCH); server.lastRequest("/vehicle/page/option2") != null }
        val list = select.findViewById<RecyclerView>(R.id.rv_list)
        // SwipeRecyclerView wraps the real adapter, so the rows come from originAdapter; the count
        // is zero while that is not yet a quick adapter.
        fun rows() = ((list as com.yanzhenjie.recyclerview.SwipeRecyclerView).originAdapter as? com.chad.library.adapter.base.BaseQuickAdapter<*, *>)?.data?.size ?: 0
        waitFor { rows() == 1 }
        // The query is URL-encoded, so it is decoded before the Chinese search text can be
        // matched.
        val search = java.net.URLDecoder.decode(server.lastRequest("/vehicle/page/option2")!!.query(), "UTF-8")
        assertTrue(search, search.contains("fuzzy=沪A") && search.contains("fuzzyType=1"))
        // Robolectric gives the list no size until it is measured and laid out; without that, no
        // view holder exists to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val started = shadowOf(select).nextStartedActivity
        assertEquals("LSM1A2B3C4D500001", started.getStringExtra("vin"))
        val detail = Robolectric.buildActivity(FaultInquiryDetailActivity::class.java, started).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tv_vin).text.isNotEmpty() && detail.findViewById<TextView>(R.id.tv_finance_lock).text.isNotEmpty() }
        assertEquals("VIN:LSM1A2B3C4D500001", detail.findViewById<TextView>(R.id.tv_vin).text.toString())
        assertEquals("车辆状态:在线", detail.findViewById<TextView>(R.id.car_type).text.toString())
        assertEquals("(未锁车)", detail.findViewById<TextView>(R.id.tv_finance_lock).text.toString())
        waitFor { detail.findViewById<RecyclerView>(R.id.now_fault_code).adapter!!.itemCount == 1 }
        val codes = detail.findViewById<RecyclerView>(R.id.now_fault_code).also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        assertEquals("1", codes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.num).text.toString())
        // The fault list request names the vehicle's protocol in its query.
        assertTrue(server.lastRequest("/getVehicleFaultList")!!.query().contains("agreement=GB32960"))

        detail.findViewById<android.view.View>(R.id.last_landscope).performClick()
        val landscape = Robolectric.buildActivity(LandscapeFaultActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        assertEquals("历史故障码", landscape.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(1, landscape.findViewById<RecyclerView>(R.id.fault_code_list).adapter!!.itemCount)

        // a vehicle with no fault record: its current codes open empty in landscape
        input.setText("苏B")
        // The same select screen is reused. The wait also checks the new query text, so the
        // earlier row is not mistaken for the new result.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { rows() == 1 && java.net.URLDecoder.decode(server.lastRequest("/vehicle/page/option2")!!.query(), "UTF-8").contains("fuzzy=苏B") }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val faultless = Robolectric.buildActivity(FaultInquiryDetailActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        var opened: Intent? = null
        // The landscape button is clicked on every poll until the started intent carries a fault
        // bean, meaning the detail's fault data had loaded; opened keeps that intent.
        waitFor { faultless.findViewById<android.view.View>(R.id.now_landscope).performClick(); opened = shadowOf(faultless).nextStartedActivity; opened!!.extras!!.get("faultCodeDetailBean") != null }
        val empty = Robolectric.buildActivity(LandscapeFaultActivity::class.java, opened).setup().get()
        assertEquals("当前故障码", empty.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(0, empty.findViewById<RecyclerView>(R.id.fault_code_list).adapter!!.itemCount)
    }

    @Test
    fun anAccountWithoutVehicleAuthoritiesMayNotSearch() {
        signIn("facilitator01")
        val select = Robolectric.buildActivity(FaultInquirySelectActivity::class.java).setup().get()
        waitFor { lastToast() != null }
        assertEquals("此账号没有查询权限", lastToast())
        // A search typed after the refusal sends no request.
        select.findViewById<EditText>(R.id.et_input).apply { setText("沪A"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        assertNull(server.lastRequest("/vehicle/page/option2"))
        // a pull is refused too, and its spinner stops
        val spinner = select.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // The pull goes through the same authority check, so the spinner is stopped rather than
        // left turning.
        pull(spinner)
        assertFalse(spinner.isRefreshing)
        assertNull(server.lastRequest("/vehicle/page/option2"))
    }
}
