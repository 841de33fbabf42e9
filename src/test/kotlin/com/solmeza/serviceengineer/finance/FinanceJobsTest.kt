/*
 * Tests the finance vehicle screens under Robolectric against the stub server: the vehicle list,
 * the detail, the monitor, remote lock control and the warning list. A @Before step signs in every
 * test with a username and role code, and the tests check that requests carry them. The screens
 * keep their rows in quick adapters, which the small helpers reach for the data and the load-more
 * module; the list helper measures and lays out a list so its view holders exist. The remote
 * control tests go through the monitor and build the control screen from the intent its button
 * started. They then read the lock state from icon drawables and from the stub store's vehicle
 * records, which lock commands update.
 */
package com.solmeza.serviceengineer.finance

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.finance.ui.CarDetailActivity
import com.solmeza.serviceengineer.finance.ui.CarListActivity
import com.solmeza.serviceengineer.finance.ui.MonitorActivity
import com.solmeza.serviceengineer.finance.ui.RemoteControlActivity
import com.solmeza.serviceengineer.finance.ui.VehicleWarningDetailActivity
import com.solmeza.serviceengineer.finance.ui.VehicleWarningListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest
import java.time.Duration

/** Financed vehicles, their detail, monitoring, remote lock and warnings (FEIDIE_SERVICE). */
@RunWith(RobolectricTestRunner::class)
class FinanceJobsTest : StubServerTest() {

    /**
     * Runs before every test: signs in, then sets the username and role on the shared session. The
     * username is what the warning list sends as loginUserId, and the role is what the list and
     * detail requests carry.
     */
    @Before
    fun signInAsFinanceService() {
        signIn("engineer01")
        app.base.UserSession.instance.setUsername("engineer01")
        app.base.UserSession.instance.setRoleCode("FEIDIE_SERVICE")
    }

    /**
     * Measures with zero specs and lays the list out in a tall box, so rows beyond the first get
     * view holders; returns the list.
     */
    private fun list(activity: android.app.Activity, id: Int = R.id.rv_list) =
        activity.findViewById<RecyclerView>(id).also { it.measure(0, 0); it.layout(0, 0, 1080, 4000) }

    /** The rows the list's adapter holds (its item count also counts the load-more footer). */
    private fun rows(activity: android.app.Activity) =
        (activity.findViewById<RecyclerView>(R.id.rv_list).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data

    /**
     * The load-more module is used both to ask for the next page and to read whether paging has
     * ended.
     */
    private fun more(activity: android.app.Activity) =
        (activity.findViewById<RecyclerView>(R.id.rv_list).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).loadMoreModule

    /**
     * Types the text and fires the search editor action, as the keyboard's search key would.
     */
    private fun search(activity: android.app.Activity, text: String) =
        activity.findViewById<EditText>(R.id.et_input).apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }

    @Test
    fun browseFinancedVehiclesAndOpenOneOnTheMonitor() {
        // MainFragment's "车辆管理" starts the list with an empty bundle
        val cars = Robolectric.buildActivity(CarListActivity::class.java, Intent().putExtras(Bundle())).setup().get()
        // The first page fills ten rows before anything is searched.
        waitFor { rows(cars).size == 10 }
        // The page request body carries the session's role code.
        assertTrue(server.lastRequest("/financeVehicleInfo/page")!!.body().contains("\"roles\":\"FEIDIE_SERVICE\""))
        search(cars, "100002")
        waitFor { rows(cars).size == 1 }
        // After the search narrows the list to one row, that row's holder is bound once the list
        // is laid out.
        val row = list(cars).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("李红梅  LZGJL4N48PX100002", row.findViewById<TextView>(R.id.car_user).text.toString())
        assertEquals("已锁车", row.findViewById<TextView>(R.id.tv_lock).text.toString())
        // The row's button, labelled 监控, opens the monitor with the row's vin as an extra.
        row.findViewById<TextView>(R.id.btn_detail).apply { assertEquals("监控", text.toString()) }.performClick()
        val started = shadowOf(cars).nextStartedActivity
        assertEquals(MonitorActivity::class.java.name, started.component!!.className)
        assertEquals("LZGJL4N48PX100002", started.getStringExtra("vin"))
    }

    @Test
    fun vehicleDetailShowsTheFinanceRecord() {
        // The detail gets only a vin; its request adds the role to the query.
        val intent = Intent(RuntimeEnvironment.getApplication(), CarDetailActivity::class.java).putExtra("vin", "LZGJL4N48PX100001")
        val detail = Robolectric.buildActivity(CarDetailActivity::class.java, intent).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.owner_name).text.isNotEmpty() }
        assertTrue(server.lastRequest("/financeVehicleInfo/detail")!!.query().contains("roles=FEIDIE_SERVICE"))
        assertEquals("张建国", detail.findViewById<TextView>(R.id.owner_name).text.toString())
        assertEquals("在线", detail.findViewById<TextView>(R.id.online_state).text.toString())
        assertEquals("业务类型：个人零售", detail.findViewById<TextView>(R.id.business_type).text.toString())
        assertEquals("陕西省西安市未央区凤城八路", detail.findViewById<TextView>(R.id.location).text.toString())
    }

    @Test
    fun monitorAVehicleFoundByPartOfItsVin() {
        // MainFragment's "车辆监控" starts the monitor with no vin: the user types one
        val monitor = Robolectric.buildActivity(MonitorActivity::class.java, Intent().putExtras(Bundle())).setup().get()
        // the vehicle panel and its buttons wait for a vehicle
        val control = monitor.findViewById<View>(R.id.control)
        // The vehicle panel stays hidden until a searched vehicle has loaded.
        assertTrue(!control.isShown)
        search(monitor, "100003")
        waitFor { monitor.findViewById<TextView>(R.id.vin_code).text.isNotEmpty() }
        // The height is awaited separately, because the vin text can appear before the panel is
        // laid out.
        waitFor { control.height > 0 }
        assertTrue(control.isShown && control.height > 0)
        assertEquals("LZGJL4N48PX100003", monitor.findViewById<TextView>(R.id.vin_code).text.toString())
        assertEquals("未接入", monitor.findViewById<TextView>(R.id.online_state).text.toString())
        assertEquals("2026-12-10 07:45:00", monitor.findViewById<TextView>(R.id.time_real).text.toString())
        // The panel's control button opens remote control for the shown vehicle.
        control.performClick()
        assertEquals(RemoteControlActivity::class.java.name, shadowOf(monitor).nextStartedActivity.component!!.className)
        // Navigation passes the vehicle's latitude and address as string extras.
        monitor.findViewById<View>(R.id.navigation).performClick()
        val navigation = shadowOf(monitor).nextStartedActivity
        assertEquals("36.0611", navigation.getStringExtra("latitude"))
        assertEquals("甘肃省兰州市城关区东岗西路", navigation.getStringExtra("addressName"))
        // Closing the panel hides it again.
        monitor.findViewById<View>(R.id.close).performClick()
        assertTrue(!control.isShown)
    }

    /**
     * Goes through the monitor with the vin already in its intent and waits until the vehicle has
     * loaded, so the control button has a vehicle. It then builds the control screen from the
     * intent that tap started.
     */
    private fun openRemoteControl(vin: String): RemoteControlActivity {
        val monitor = Robolectric.buildActivity(MonitorActivity::class.java, Intent().putExtra("vin", vin)).setup().get()
        waitFor { monitor.findViewById<TextView>(R.id.vin_code).text.isNotEmpty() }
        monitor.findViewById<View>(R.id.control).performClick()
        return Robolectric.buildActivity(RemoteControlActivity::class.java, shadowOf(monitor).nextStartedActivity).setup().get()
    }

    /** Whether the icon shows its "on" picture (the lock function opened, or the level in force). */
    private fun isOn(control: RemoteControlActivity, icon: Int) =
        control.findViewById<android.widget.ImageView>(icon).drawable?.let { shadowOf(it).createdFromResId == R.mipmap.ic_lock_selected } ?: false

    /**
     * Reads the stored vehicle by vin, to check the lock fields the server changed.
     */
    private fun vehicle(vin: String) = server.store().findBy("financeVehicles", "vin", vin)

    @Test
    fun lockAVehicleRemotelyAndPollTheResult() {
        val control = openRemoteControl("LZGJL4N48PX100001")
        // Waits until the state poll shows the lock function open before asking for a level lock.
        waitFor { isOn(control, R.id.open_lock) }
        control.findViewById<View>(R.id.one_level_lock).performClick()
        waitFor { server.lastRequest("/issue_terminal_control_commands") != null }
        // The command body carries lock level 1 for the first-level icon.
        assertTrue(server.lastRequest("/issue_terminal_control_commands")!!.body().contains("\"lockLevel\":1"))
        // the screen polls every 2 s; the first poll finds the command carried out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { server.lastRequest("/get_locked_state") != null }
        // This GB32960 vehicle's state is asked for with "3" as the control content.
        assertTrue(server.lastRequest("/get_locked_state")!!.body().contains("\"controlControlContentString\":\"3\""))
        assertEquals("17", vehicle("LZGJL4N48PX100001").get("lockexecstatus").asString)
        assertEquals("1", vehicle("LZGJL4N48PX100001").get("lockSts").asString)
        // The level-1 icon turns on only after the poll has reported the command carried out.
        waitFor { isOn(control, R.id.one_level_lock) }
        // the history lists the command
        waitFor { rows(control).size == 1 }
        // the command the history names is the one the tapped icon is labelled with
        assertEquals(control.findViewById<View>(R.id.one_level_lock).contentDescription, (rows(control)[0] as com.solmeza.serviceengineer.finance.bean.VehicleControlRecordDataBean).controlCommandPrimaryValue)
    }

    @Test
    fun aGB32960LockFunctionOnWithNoLevelCanBeClosed() {
        // lockexecstatus 1: the lock function is on and no level lock holds
        val control = openRemoteControl("LZGJL4N48PX100001")
        waitFor { isOn(control, R.id.open_lock) }
        // With no level lock holding, closing the function sends remoteLock 2.
        control.findViewById<View>(R.id.close_lock).performClick()
        waitFor { server.lastRequest("/issue_terminal_control_commands") != null }
        assertTrue(server.lastRequest("/issue_terminal_control_commands")!!.body().contains("\"remoteLock\":2"))
    }

    @Test
    fun lockCommandsFollowTheLockState() {
        // GB17691: the lock function is on (flag 7) and a level-1 lock holds, asked with "3,4"
        val control = openRemoteControl("LZGJL4N48PX100002")
        waitFor { isOn(control, R.id.one_level_lock) }
        // This GB17691 vehicle's state is asked for with "3,4".
        assertTrue(server.lastRequest("/get_locked_state")!!.body().contains("\"controlControlContentString\":\"3,4\""))
        // With a level lock holding, closing is refused by a toast, and opening the already open
        // function only toasts; neither sends a command.
        control.findViewById<View>(R.id.close_lock).performClick()
        assertEquals("请先解除锁车状态", lastToast())
        control.findViewById<View>(R.id.open_lock).performClick()
        assertEquals("已开启", lastToast())
        assertEquals(null, server.lastRequest("/issue_terminal_control_commands"))

        // GB4NR with the lock function off: level locks wait for it to be opened
        val off = openRemoteControl("LZGJL4N48PX100003")
        // The lock function is off here, so the close icon shows on.
        waitFor { isOn(off, R.id.close_lock) }
        off.findViewById<View>(R.id.two_level_lock).performClick()
        assertEquals("请先开启锁车功能", lastToast())
        assertEquals(null, server.lastRequest("/issue_terminal_control_commands"))
        // its history of 12 commands: the second page joins the first and ends the list
        waitFor { rows(off).size == 10 }
        // Lays the list out before and after the load; the second, short page of 2 rows leaves
        // load-more at End.
        list(off)
        more(off).loadMoreToLoading()
        waitFor { rows(off).size == 12 }
        list(off)
        assertEquals(com.chad.library.adapter.base.loadmore.LoadMoreStatus.End, more(off).loadMoreStatus)
        // a command reloads the history from its first page; only its last row ends the connector line
        off.findViewById<View>(R.id.open_lock).performClick()
        waitFor { server.lastRequest("/issue_terminal_control_commands") != null && rows(off).size == 10 }
        assertEquals(10, rows(off).size)
        val history = list(off)
        // In the ten reloaded rows, the connector line is gone only on the tenth.
        assertEquals(List(9) { View.VISIBLE } + View.GONE, (0..9).map { history.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.upgrade_line).visibility })
    }

    @Test
    fun vehicleWarningsSearchedAndOpened() {
        // MainFragment's "车辆报警" starts the list with an empty bundle
        val warnings = Robolectric.buildActivity(VehicleWarningListActivity::class.java, Intent().putExtras(Bundle())).setup().get()
        // The first page holds ten warnings; the request body carries the session username.
        waitFor { rows(warnings).size == 10 }
        assertTrue(server.lastRequest("/get_fault_record_list")!!.body().contains("\"loginUserId\":\"engineer01\""))
        search(warnings, "100024")
        waitFor { rows(warnings).size == 1 }
        // The alarm content area must have a height before it is tapped, or the tap would land on
        // nothing visible.
        list(warnings).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_item_alarmContent).apply { assertTrue(height > 0) }.performClick()

        val detail = Robolectric.buildActivity(VehicleWarningDetailActivity::class.java, shadowOf(warnings).nextStartedActivity).setup().get()
        // The warning text is asserted at once, while the last location has to wait for its own
        // load.
        assertEquals("终端拆除", detail.findViewById<TextView>(R.id.warning_detail).text.toString())
        waitFor { detail.findViewById<TextView>(R.id.last_location).text.isNotEmpty() }
        // Route here passes the last location's latitude and address as string extras.
        detail.findViewById<View>(R.id.route_here).performClick()
        val route = shadowOf(detail).nextStartedActivity
        assertEquals("34.1577", route.getStringExtra("latitude"))
        assertEquals("陕西省西安市长安区", route.getStringExtra("addressName"))
    }

    @Test
    fun listsPageTenAtATime() {
        // Both lists are started with no extras at all, unlike the empty bundle used above.
        val cars = Robolectric.buildActivity(CarListActivity::class.java).setup().get()
        val warnings = Robolectric.buildActivity(VehicleWarningListActivity::class.java).setup().get()
        // Cars total 28 (pages of 10, 10 and 8) and warnings 27 (10, 10 and 7); two load-more
        // calls reach each total.
        for ((screen, total) in listOf(cars to 28, warnings to 27)) {
            waitFor { rows(screen).size == 10 }
            more(screen).loadMoreToLoading()
            waitFor { rows(screen).size == 20 }
            more(screen).loadMoreToLoading()
            waitFor { rows(screen).size == total }
            assertEquals(total, rows(screen).size)
        }
        // The last requests asked for page 3; the car list names that field current, and the
        // warning list names it pageNumber.
        assertTrue(server.lastRequest("/financeVehicleInfo/page")!!.body().contains("\"current\":3"))
        assertTrue(server.lastRequest("/get_fault_record_list")!!.body().contains("\"pageNumber\":3"))
    }
}
