/*
 * Drives the finance map screens against the stub server: rows are seeded into its store, an
 * activity is built from an Intent carrying the VIN, and the test then reads views, the last
 * request's query or body, or the activity started next. The @Before step signs in and then sets
 * the role code, so that role is in the session when each activity is built. daysAgo and record
 * build the times and JSON rows the seeds need, and pickRange works any range picker opened from a
 * date label. Waits go through waitFor because the screens fill in only once their requests are
 * answered.
 */
package com.solmeza.serviceengineer.finance

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.finance.ui.ANaviActivity
import com.solmeza.serviceengineer.finance.ui.FrequentParkingActivity
import com.solmeza.serviceengineer.finance.ui.NavigationActivity
import com.solmeza.serviceengineer.finance.ui.TraficRouteActivity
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
import java.text.SimpleDateFormat
import java.util.Calendar

/** Track replay, parking spots and navigation, each started from the monitor screen's buttons. */
@RunWith(RobolectricTestRunner::class)
class FinanceMapsTest : StubServerTest() {

    /**
     * One VIN for every seeded row and every intent, so each screen asks for the vehicle the
     * seeded rows belong to.
     */
    private val vin = "LZGJL4N48PX100001"

    @Before
    fun signInAsFinanceService() {
        signIn("engineer01")
        // Set after signIn, so this role is the one in the session when the activities start.
        app.base.UserSession.instance.setRoleCode("FEIDIE_SERVICE")
    }

    /**
     * The local date `days` days before now at hour:00:00, e.g. daysAgo(3, 8) is 08:00 three days
     * back; milliseconds keep the current value.
     */
    private fun daysAgo(days: Int, hour: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -days); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
    }.time

    /**
     * Number values go in as JSON numbers and everything else as strings, so "speed" to 50 is a
     * number while "mapLat" to "34.3" stays the string "34.3".
     */
    private fun record(vararg fields: Pair<String, Any>) = JsonObject().apply {
        fields.forEach { (name, value) -> if (value is Number) addProperty(name, value) else add(name, com.google.gson.JsonPrimitive(value.toString())) }
    }

    /** Opens the picker by its date label, taps the two days in its calendar and confirms. */
    private fun pickRange(activity: android.app.Activity, label: Int, from: java.util.Date, to: java.util.Date) {
        activity.findViewById<TextView>(label).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val day = SimpleDateFormat("yyyy-MM-dd")
        fun cell(date: java.util.Date): TextView {
            val found = ArrayList<View>()
            // A calendar cell is found by its yyyy-MM-dd text; first() throws if no cell shows
            // that day, so the test fails when a day is not on screen.
            dialog.window!!.decorView.findViewsWithText(found, day.format(date), View.FIND_VIEWS_WITH_TEXT)
            return found.first() as TextView
        }
        cell(from).performClick()
        cell(to).performClick()
        val buttons = ArrayList<View>()
        // The confirm button is found by its label text, because the dialog's layout ids are not
        // used here.
        dialog.window!!.decorView.findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT)
        buttons.first().performClick()
    }

    @Test
    fun replayATrackOverAPickedRange() {
        // gatime is written as yyyyMMddHHmmss; the three points lie at 08, 09 and 10 o'clock three
        // days back, each a little further north.
        val time = SimpleDateFormat("yyyyMMddHHmmss")
        listOf(Triple(8, 34.34, "西安市未央区凤城八路"), Triple(9, 34.36, "西安市未央区北三环"), Triple(10, 34.39, "咸阳市渭城区机场路")).forEach { (hour, lat, address) ->
            server.store().add("vehicleTracks", record("vin" to vin, "gatime" to time.format(daysAgo(3, hour)), "speed" to 50, "tmiles" to 125000, "address" to address).apply {
                // The coordinates sit in a nested locs object, not on the track row itself.
                add("locs", record("lat_gd" to lat, "lng_gd" to 108.93))
            })
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), TraficRouteActivity::class.java).putExtra("vin", vin)
        val replay = Robolectric.buildActivity(TraficRouteActivity::class.java, intent).setup().get()
        // the first range is the last 24 hours, with no points in it
        waitFor { lastToast() != null }
        assertEquals("车辆定位无效，请联系系统管理员。", lastToast())
        assertEquals("62.5", replay.findViewById<TextView>(R.id.speed_num).text.toString())
        // with no track, a speed and 停止 do nothing (a speed change rebuilds the route 200 ms later, off the main thread)
        val crashes = mutableListOf<Throwable>()
        // Collects uncaught exceptions from any thread, so a crash in the delayed route rebuild
        // lands in this list and fails the check below.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        replay.findViewById<TextView>(R.id.speed_num_8).performClick()
        replay.findViewById<View>(R.id.tv_stop).performClick()
        // 400 ms is twice the 200 ms rebuild delay, giving the background rebuild time to run
        // before the collector is removed.
        Thread.sleep(400)
        Thread.setDefaultUncaughtExceptionHandler(null)
        assertEquals(emptyList<Throwable>(), crashes)

        // the points lie on the picked range's end day, which counts to its end
        pickRange(replay, R.id.start_time, daysAgo(4, 0), daysAgo(3, 0))
        waitFor { replay.findViewById<TextView>(R.id.start_address).text.isNotEmpty() }
        val query = server.lastRequest("/get/vehicle/track")!!.query()
        // Picking four days back to three days back sends timeStart as the first day's yyyyMMdd
        // plus 000000, with the GB32960 agreement.
        assertTrue(query, query.contains("timeStart=" + SimpleDateFormat("yyyyMMdd").format(daysAgo(4, 0)) + "000000") && query.contains("agreement=GB32960"))
        // timeEnd is the last day's yyyyMMdd plus 235959, so the points at 08 to 10 o'clock on
        // that day fall inside the range.
        assertTrue(query, query.contains("timeEnd=" + SimpleDateFormat("yyyyMMdd").format(daysAgo(3, 0)) + "235959"))
        // Start and end addresses come from the earliest and the latest point.
        assertEquals("西安市未央区凤城八路", replay.findViewById<TextView>(R.id.start_address).text.toString())
        assertEquals("咸阳市渭城区机场路", replay.findViewById<TextView>(R.id.end_address).text.toString())
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(daysAgo(4, 0)), replay.findViewById<TextView>(R.id.start_time).text.toString())

        // With a track loaded, start and then speed 8: the tapped label takes the highlight colour
        // and the 1 label falls back to the plain grey.
        replay.findViewById<View>(R.id.tv_start).performClick()
        replay.findViewById<TextView>(R.id.speed_num_8).performClick()
        assertEquals(0xff0050ff.toInt(), replay.findViewById<TextView>(R.id.speed_num_8).currentTextColor)
        assertEquals(0xFF515A6E.toInt(), replay.findViewById<TextView>(R.id.speed_num_1).currentTextColor)
        replay.findViewById<View>(R.id.tv_stop).performClick()
    }

    @Test
    fun aVehicleWithNoDataTimeStillAsksItsTrack() {
        app.nav.initAmapPrivacy(RuntimeEnvironment.getApplication())
        // The vehicle's gatime is emptied, leaving the screen no data time to start from.
        server.store().update("financeVehicles", "FV1", record("gatime" to ""))
        val intent = Intent(RuntimeEnvironment.getApplication(), TraficRouteActivity::class.java).putExtra("vin", vin)
        val replay = Robolectric.buildActivity(TraficRouteActivity::class.java, intent).setup().get()
        waitFor { server.lastRequest("/get/vehicle/track") != null }
        assertTrue(server.lastRequest("/get/vehicle/track") != null)
        // Speed and time are joined with a space, so "62.5 " means the speed shows 62.5 and
        // now_time stays empty.
        assertEquals("62.5 ", replay.findViewById<TextView>(R.id.speed_num).text.toString() + " " + replay.findViewById<TextView>(R.id.now_time).text)
    }

    @Test
    fun frequentParkingSpotsOfYesterday() {
        val stopTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Stops: P7 at 08 yesterday for 3600 s, P8 at 12 and 20 yesterday for 1800 s and 600 s,
        // and P8 for 900 s at 04 three days back.
        listOf(Triple("P7", 8, 3600), Triple("P8", 12, 1800), Triple("P8", 20, 600), Triple("P8", -4, 900)).forEach { (spot, hour, seconds) ->
            val at = if (hour < 0) daysAgo(3, -hour) else daysAgo(1, hour)
            server.store().add("parkingStops", record("vin" to vin, "relatedId" to spot, "address" to "停车点$spot", "mapLat" to "34.3", "mapLng" to "108.9", "stopTime" to stopTime.format(at), "stopSeconds" to seconds))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), FrequentParkingActivity::class.java).putExtra("vin", vin)
        val parking = Robolectric.buildActivity(FrequentParkingActivity::class.java, intent).setup().get()
        val list = parking.findViewById<RecyclerView>(R.id.rv_list)
        val rows = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data
        // Two spots yesterday (P8 and P7); P8's stop three days back is outside the default range.
        waitFor { rows.size == 2 }
        // Measured and laid out so findViewHolderForAdapterPosition has a holder to return.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // yesterday's stops only, the spot with most stops first
        assertEquals("停车点P8", first.findViewById<TextView>(R.id.tv_frequent_address).text.toString())
        assertEquals("2", first.findViewById<TextView>(R.id.tv_stop).text.toString())
        // 2400 s is P8's 1800 s plus 600 s from yesterday.
        assertEquals("2400秒", first.findViewById<TextView>(R.id.tv_stop_time).text.toString())
        // The default range starts at 00:00:00 yesterday.
        assertTrue(server.lastRequest("/stop/gpsgrouppage")!!.body().contains(SimpleDateFormat("yyyy-MM-dd").format(daysAgo(1, 0)) + " 00:00:00"))

        // the picked range is asked from its first page: P8's stop three days ago and 11 spots four days ago
        repeat(11) { server.store().add("parkingStops", record("vin" to vin, "relatedId" to "Q$it", "address" to "停车点Q$it", "mapLat" to "34.3", "mapLng" to "108.9", "stopTime" to stopTime.format(daysAgo(4, 9)), "stopSeconds" to 60)) }
        // Five to two days back leaves out yesterday's stops and takes P8's stop three days back
        // plus the eleven Q spots, 12 spots in all, of which the first page holds 10.
        pickRange(parking, R.id.time_start, daysAgo(5, 0), daysAgo(2, 0))
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(daysAgo(5, 0)), parking.findViewById<TextView>(R.id.time_start).text.toString())
        waitFor { rows.size == 10 }
        assertTrue(server.lastRequest("/stop/gpsgrouppage")!!.body().contains("\"startTime\":\"" + stopTime.format(daysAgo(5, 0)) + "\""))
        val more = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).loadMoreModule
        // Asks for the next page directly, as a scroll to the end would.
        more.loadMoreToLoading()
        waitFor { rows.size == 12 }
        // The second page brings the last two spots and the module then reports End.
        assertEquals(com.chad.library.adapter.base.loadmore.LoadMoreStatus.End, more.loadMoreStatus)
    }

    @Test
    fun planARouteToAVehicleAndStartNavigating() {
        // the map SDKs run once the user has agreed to the privacy terms
        app.nav.initAmapPrivacy(RuntimeEnvironment.getApplication())
        // The end point's name and coordinates arrive as string extras.
        val intent = Intent(RuntimeEnvironment.getApplication(), NavigationActivity::class.java)
            .putExtra("vin", vin).putExtra("addressName", "陕西省西安市未央区凤城八路").putExtra("latitude", "34.3416").putExtra("longitude", "108.9398")
        val navigation = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        assertEquals("陕西省西安市未央区凤城八路", navigation.findViewById<EditText>(R.id.edit_end).text.toString())
        // The latitude extra "34.3416" is parsed into the end input's location exactly, hence the
        // zero delta.
        assertEquals(34.3416, navigation.endInput.location.latitude(), 0.0)
        navigation.findViewById<TextView>(R.id.navigation_start).apply { assertEquals("开始导航", text.toString()) }.performClick()
        // The start button opens ANaviActivity.
        assertEquals(ANaviActivity::class.java.name, shadowOf(navigation).nextStartedActivity.component!!.className)
    }
}
