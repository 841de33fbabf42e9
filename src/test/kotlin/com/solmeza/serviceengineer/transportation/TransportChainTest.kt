/*
 * Walks the transport chain under Robolectric against the stub server: the waybill list with its
 * tabs, counts and search; a task's detail; and the track screen with its date, address, vehicle
 * and track-type pickers. The helpers reach into the ViewPager2 fragments and the MagicIndicator
 * titles, and they read back the JSON bodies the screens posted. Most checks wait for a request to
 * reach the stub server and then parse its body or query. Dialog pickers are driven by tap(),
 * which finds a view in the latest dialog by its text, so each tap acts on whichever dialog opened
 * last.
 */
package com.solmeza.serviceengineer.transportation

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonParser
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskList
import com.solmeza.serviceengineer.transportation.ui.CarrierListFragment
import com.solmeza.serviceengineer.transportation.ui.CarrierTaskDetailActivity
import com.solmeza.serviceengineer.transportation.ui.PhotoUpLoadActivity
import com.solmeza.serviceengineer.transportation.ui.TransLocationActivity
import com.solmeza.serviceengineer.transportation.window.AddressDialog
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest

/** Carrier tasks by status, a task's detail and its vehicles' track, reached as MainFragment's "运输跟踪" starts the chain. */
@RunWith(RobolectricTestRunner::class)
class TransportChainTest : StubServerTest() {

    /**
     * Sets the username as well as signing in; the waybill screen sends it as targetCustomer.
     */
    @Before
    fun signInAsEngineer() {
        signIn("engineer01")
        app.base.UserSession.instance.setUsername("engineer01")
    }

    private fun openWaybills() = Robolectric.buildActivity(WaybillListActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WaybillListActivity::class.java)).setup().get()

    /**
     * requireView() throws if the tab's fragment has no view yet, so callers wait on the tab being
     * loaded.
     */
    private fun taskList(waybills: WaybillListActivity, tab: Int) =
        (waybills.fragments[tab] as CarrierListFragment).requireView().findViewById<SwipeRecyclerView>(R.id.task_recyclerview)

    /**
     * The cast is unchecked; only the ids of the rows are read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun tasks(waybills: WaybillListActivity, tab: Int) =
        (taskList(waybills, tab).originAdapter as BaseQuickAdapter<CarrierTaskList, *>).data.map { it.id }

    /**
     * Reads the four tab titles from the indicator's navigator. Each title carries a count in
     * parentheses.
     */
    private fun tabTitles(waybills: WaybillListActivity) = (0..3).map {
        ((waybills.findViewById<MagicIndicator>(R.id.magic_indicator).navigator as CommonNavigator).getPagerTitleView(it) as TextView).text.toString()
    }

    @Test
    fun tasksByStatusSearchAndOpenOne() {
        val waybills = openWaybills()
        waitFor { tasks(waybills, 0).size == 4 }
        // Tasks come newest order number first.
        assertEquals(listOf("ST202612040004", "ST202612030003", "ST202612020002", "ST202612010001"), tasks(waybills, 0))
        // the counts leave cancelled tasks out
        waitFor { tabTitles(waybills)[0] == "全部(3)" }
        assertEquals(listOf("全部(3)", "待承接(1)", "待送达(1)", "运输中(1)"), tabTitles(waybills))
        // the white titles stand on the bar's own colour
        val bar = waybills.findViewById<MagicIndicator>(R.id.magic_indicator)
        // The background cast assumes the bar is a plain colour; the test requires the title
        // colour to differ from it.
        assertTrue(((bar.navigator as CommonNavigator).getPagerTitleView(1) as TextView).currentTextColor != (bar.background as android.graphics.drawable.ColorDrawable).color)
        // The count request posts the signed-in username as targetCustomer.
        assertEquals("engineer01", JsonParser.parseString(server.lastRequest("/stowage/order/qty")!!.body()).asJsonObject["targetCustomer"].asString)

        // Switching to page 3 makes that tab visible and loads its list.
        waybills.findViewById<ViewPager2>(R.id.task_viewpager).currentItem = 3
        waitFor { tasks(waybills, 3).isNotEmpty() }
        assertEquals(listOf("ST202612010001"), tasks(waybills, 3))

        // a search by order number goes to the visible tab
        waybills.findViewById<EditText>(R.id.order_no).apply { setText("0001") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Waits for a search body with this number, since the screen may have posted other
        // searches before.
        waitFor { server.lastRequest("/stowage/order/search")!!.body().contains("\"orderNo\":\"0001\"") }
        val search = JsonParser.parseString(server.lastRequest("/stowage/order/search")!!.body()).asJsonObject
        // tabIndex is sent as the string "3", matching the page set above.
        assertEquals("0001" to "3", search["orderNo"].asString to search["tabIndex"].asString)

        val list = taskList(waybills, 3).also { it.measure(0, 0); it.layout(0, 0, 1080, 2000) }
        // The addItem view must have a real height before its tap counts; tapping it starts the
        // task detail.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.addItem).apply { assertTrue(height > 0) }.performClick()
        val next = shadowOf(waybills).nextStartedActivity
        assertEquals(CarrierTaskDetailActivity::class.java.name, next.component!!.className)
        assertEquals("ST202612010001", next.getStringExtra("orderNo"))
    }

    @Test
    fun taskDetailShowsItsWaybillAndOpensTheTrack() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CarrierTaskDetailActivity::class.java).putExtra("orderNo", "ST202612010001")
        val detail = Robolectric.buildActivity(CarrierTaskDetailActivity::class.java, intent).setup().get()
        // The waybill line is prefixed text, so the test waits for the full formatted value.
        waitFor { detail.findViewById<TextView>(R.id.tran_no).text.toString() == "运单号：DO202612010001" }
        // The detail is fetched with GET under the order number in the path.
        assertEquals("GET", server.lastRequest("/tms-gateway/v1/carrier/task/ST202612010001")!!.method())
        assertEquals(listOf("运单号：DO202612010001", "配载单号：ST202612010001", "承运方式：公路", "签收经纬度：35.1234,106.5678", "兰州金运汽车销售服务有限公司"),
            listOf(R.id.tran_no, R.id.order_no, R.id.carrier_style, R.id.receive_location, R.id.discharge_name).map { detail.findViewById<TextView>(it).text.toString() })
        // The task lists two vehicles.
        assertEquals(2, (detail.findViewById<RecyclerView>(R.id.material_list).adapter as BaseQuickAdapter<*, *>).data.size)
        detail.findViewById<View>(R.id.carrier_remark).performClick()
        // The remark opens in a dialog with its label prefixed.
        assertEquals("备注：夜间到达请提前联系收货人", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content_text).text.toString())

        // the 进场 photo row opens the load's photos
        detail.findViewById<View>(R.id.rl_first).apply { assertTrue(height > 0) }.performClick()
        // The photo row must be laid out, and tapping it starts PhotoUpLoadActivity.
        assertEquals(PhotoUpLoadActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        detail.findViewById<View>(R.id.go_location).performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(TransLocationActivity::class.java.name, next.component!!.className)
        // The track screen gets the load number and the stowage-track reminder type.
        assertEquals("ST202612010001" to "trans_stowage_track", next.getStringExtra("trans_location_id") to next.getStringExtra("trans_reminder_type"))

        // a task with no photos shows no video or abnormal mark
        val bare = Robolectric.buildActivity(CarrierTaskDetailActivity::class.java, Intent(intent).putExtra("orderNo", "ST202612020002")).setup().get()
        waitFor { bare.findViewById<TextView>(R.id.tran_no).text.toString() == "运单号：DO202612020002" }
        // The filter lists any marker left VISIBLE; the empty list means all seven are hidden or
        // gone.
        assertEquals(emptyList<Int>(), listOf(R.id.iv_video_first, R.id.iv_video_second, R.id.iv_video_third, R.id.iv_video_transalte,
            R.id.iv_video_receive, R.id.iv_abnoraml, R.id.iv_video_invoice).filter { bare.findViewById<View>(it).visibility == View.VISIBLE })
    }

    /**
     * Opens the track screen with the same extras the detail screen passes.
     */
    private fun openTrack() = Robolectric.buildActivity(TransLocationActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TransLocationActivity::class.java)
            .putExtra("trans_location_id", "ST202612010001").putExtra("trans_reminder_type", "trans_stowage_track")).setup().get()

    /** Taps the first view of the open dialog that shows the text. */
    private fun tap(text: String) = ArrayList<View>().also {
        // findViewsWithText matches views whose text contains the given text, ignoring case, and
        // first() throws if nothing matches.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
    }.first().performClick()

    /**
     * Parses the body of the latest track query.
     */
    private fun trackQuery() = JsonParser.parseString(server.lastRequest("/vehicle/track")!!.body()).asJsonObject

    @Test
    fun vehicleTrackAndReportedPositions() {
        val track = openTrack()
        waitFor { server.lastRequest("/vehicle/track") != null }
        // The screen first loads the load's track setup with GET, then queries the track.
        assertEquals("GET", server.lastRequest("/tms-gateway/v1/stowage/track/init/ST202612010001")!!.method())
        // the first vehicle's period is queried and shown
        assertEquals(listOf("LZGJL4N48PX200001", "2026-12-01 08:00:00", "ROAD"), listOf("vin", "startTime", "shipType").map { trackQuery()[it].asString })
        // The date field shows only the date part of the start time, "2026-12-01" out of
        // "2026-12-01 08:00:00".
        assertEquals("LZGJL4N48PX200001" to "2026-12-01", track.findViewById<TextView>(R.id.vin_tv).text.toString() to track.findViewById<TextView>(R.id.start_time).text.toString())

        // a picked day is asked to its end
        val today = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
        track.findViewById<TextView>(R.id.start_time).performClick()
        // Today is tapped twice and then confirmed.
        tap(today); tap(today); tap("确定")
        waitFor { trackQuery()["endTime"].asString == "$today 23:59:59" }
        // One picked day is sent as a query from 00:00:00 to 23:59:59 of that day.
        assertEquals("$today 00:00:00" to "$today 23:59:59", trackQuery()["startTime"].asString to trackQuery()["endTime"].asString)

        track.findViewById<TextView>(R.id.tv_location_address).performClick()
        waitFor { ShadowDialog.getLatestDialog() is AddressDialog }
        // The positions are queried by the current vehicle's VIN only.
        assertEquals("vin=LZGJL4N48PX200001", server.lastRequest("/stowage/coordinate")!!.query())
        // The dialog window must be at least 300 dp wide.
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.width >= 300 * track.resources.displayMetrics.density)
        val positions = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view).also { it.measure(0, 0); it.layout(0, 0, 1080, 2000) }
        // Only the first position has the start prefix; later rows show just the place.
        assertEquals("起点：陕西省西安市高陵区泾河工业园", positions.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_start).text.toString())
        assertEquals("甘肃省平凉市崆峒区", positions.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_start).text.toString())

        // a newer position: the row that was last (its connector hidden) is now in the middle and shows it
        server.store().add("transportCoordinates", JsonParser.parseString("""{"id": "TC3", "vin": "LZGJL4N48PX200001", "createTime": "2026-12-03 09:00:00", "detail": "甘肃省兰州市城关区", "latitude": 36.06, "longitude": 103.83}""").asJsonObject)
        track.findViewById<TextView>(R.id.tv_location_address).performClick()
        waitFor { positions.adapter!!.itemCount == 3 }
        positions.measure(0, 0); positions.layout(0, 0, 1080, 2000)
        // Only the last row hides its connector, so the row that was last before is now in the
        // middle with its connector shown.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), (0..2).map { positions.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.dotted_view).visibility })
    }

    /** The second vehicle's calendar lists its own dates: a date picked there stays on that vehicle. */
    @Test
    fun aPickedVehicleKeepsItsOwnDates() {
        val track = openTrack()
        waitFor { server.lastRequest("/vehicle/track") != null }
        track.findViewById<TextView>(R.id.vin_tv).performClick()
        // Picks the second vehicle in the vehicle dialog and confirms.
        tap("LZGJL4N48PX200002"); tap("确定")
        // Picking a vehicle sends a new track query for its VIN.
        waitFor { trackQuery()["vin"].asString == "LZGJL4N48PX200002" }
        track.findViewById<View>(R.id.iv_show_calender).performClick()
        tap("2026.12.01")
        // Picking a date from the calendar leaves the picked vehicle in place.
        assertEquals("LZGJL4N48PX200002", track.findViewById<TextView>(R.id.vin_tv).text.toString())
        waitFor { true }
    }

    /** The track type picked by its label decides which points the query asks for. */
    @Test
    fun trackTypeLabelPicksTheTrackQueried() {
        val track = openTrack()
        waitFor { server.lastRequest("/vehicle/track") != null }
        assertEquals("", trackQuery()["trackType"].asString)
        // Each label is picked in turn, and its code must appear in the next query.
        for ((label, type) in listOf("APP轨迹" to "APP_TRACK", "终端轨迹" to "TERMINAL_TRACK")) {
            track.findViewById<TextView>(R.id.tv_truck).performClick()
            tap(label)
            waitFor { trackQuery()["trackType"].asString == type }
            assertEquals(type, trackQuery()["trackType"].asString)
            // The picker's label replaces the field's text.
            assertEquals(label, track.findViewById<TextView>(R.id.tv_truck).text.toString())
        }
    }
}
