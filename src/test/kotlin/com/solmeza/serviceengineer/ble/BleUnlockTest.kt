/*
 * Drives the Bluetooth fast-control screen end to end with Robolectric shadows for the adapter,
 * permissions and dialogs. prepare signs in, grants permissions and sets the adapter state. It
 * names one remote device and puts its address in the ble.devices system property, and one test
 * also sets scanner.result; @After clears both. Controller answers arrive on the main looper after
 * a delay, so waits call later() to advance its clock. Wheel choices go through pickLast. A CRM
 * customer comes from a SelectCustomActivity built from the intent the screen starts, and its
 * choice is handed back through that flow.
 */
package com.solmeza.serviceengineer.ble

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.UserSession
import com.contrarywind.view.WheelView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.ble.ui.BleLstDialog
import com.solmeza.serviceengineer.ble.ui.BlePremissDialog
import com.solmeza.serviceengineer.ble.ui.SelectCustomActivity
import com.yzq.zxinglibrary.android.CaptureActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StubServerTest

/** Scan the vehicle, connect the lock controller, pick the CRM customer, unlock and push. */
@RunWith(RobolectricTestRunner::class)
class BleUnlockTest : StubServerTest() {

    /**
     * This address is named on the shadow adapter and also listed in ble.devices, so the device
     * dialog shows exactly one lock.
     */
    private val mac = "AA:BB:CC:DD:EE:01"

    @After
    fun clearSettings() {
        // Clearing both properties keeps one test's device list or scanner result out of the next
        // test.
        System.clearProperty("ble.devices")
        System.clearProperty("scanner.result")
    }

    /** Lets the main looper's clock run on (the controller answers a moment after each write). */
    private fun later(): Boolean {
        // idleFor advances the paused main looper by 200 ms and runs whatever falls due. Returning
        // true lets it sit first in a waitFor condition, so each poll moves the clock once before
        // the state is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        return true
    }

    /**
     * Opens a wheel picker, taps at y 10000, far below the wheel's middle, and confirms. Callers
     * use it wherever the last option is the one wanted.
     */
    private fun pickLast(dialogOpener: View) {
        dialogOpener.performClick()
        val picker = ShadowDialog.getLatestDialog()
        val wheel = picker.findViewById<WheelView>(R.id.picker_data1)
        val now = SystemClock.uptimeMillis()
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10_000f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10_000f, 0))
        picker.findViewById<View>(R.id.tv_confirm).performClick()
    }

    /** A signed-in dealer's phone with its permissions given and one lock in reach. */
    private fun prepare(bluetoothOn: Boolean) {
        signIn("engineer01")
        UserSession.instance.username = "engineer01"
        UserSession.instance.setRoleCode("ENGINEER")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        // BLE support is declared as a system feature. The adapter's enabled state comes from the
        // argument, so one test can start with Bluetooth off.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(bluetoothOn)
        shadowOf(adapter.getRemoteDevice(mac)).setName("WZ-LOCK-01")
        System.setProperty("ble.devices", mac)
        // the location consent the app gives once the user has agreed (as PortServices does)
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(app, true, true)
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(app, true)
    }

    /**
     * Idles the looper so the dialog window is laid out, then compares its width in pixels with
     * 300 dp times the display density. At density 2, for example, it must be at least 600 px.
     */
    private fun Dialog.isAtLeast300dpWide(): Boolean {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return window!!.decorView.width >= 300 * context.resources.displayMetrics.density
    }

    @Test
    fun bluetoothSwitchedOnFromTheQuestionOffersTheLock() {
        // With Bluetooth off, a BlePremissDialog is shown once the /get_yf_bluetooth_dicts request
        // has gone out. Applying from it turns the adapter on.
        prepare(bluetoothOn = false)
        val screen = Robolectric.buildActivity(BleFastControlActivity::class.java).setup().get()
        waitFor { server.lastRequest("/get_yf_bluetooth_dicts") != null }
        val question = ShadowDialog.getLatestDialog() as BlePremissDialog
        assertTrue(question.isAtLeast300dpWide())
        question.findViewById<View>(R.id.tv_apply).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled)

        // After that, the connect button's device dialog is at least 300 dp wide and lists the one
        // named lock.
        screen.findViewById<View>(R.id.connect_ble).performClick()
        val devices = ShadowDialog.getLatestDialog() as BleLstDialog
        assertTrue(devices.isAtLeast300dpWide())
        assertEquals(1, devices.findViewById<RecyclerView>(R.id.teach_recyclerView).adapter!!.itemCount)
    }

    @Test
    fun aNewCustomerListDropsTheEarlierPick() {
        prepare(bluetoothOn = true)
        val picker = Robolectric.buildActivity(SelectCustomActivity::class.java).setup().get()
        val accounts = picker.findViewById<RecyclerView>(R.id.rv_list_cus)
        waitFor { accounts.adapter!!.itemCount == 2 }
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed layout then binds the first rows
        // so their holders exist.
        accounts.measure(0, 0)
        accounts.layout(0, 0, 1080, 3000)
        accounts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_custom).performClick()
        picker.findViewById<EditText>(R.id.old_custom_ev).setText("顺达")
        // Searching 顺达 reloads the list to one row, and the earlier pick goes with the old list.
        // Confirming therefore toasts 请选择客户 and the picker stays open.
        picker.findViewById<View>(R.id.search_iv).performClick()
        waitFor { accounts.adapter!!.itemCount == 1 }
        picker.findViewById<View>(R.id.select_custom_tv).performClick()
        assertEquals("请选择客户", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_prompt).text.toString())
        assertFalse(picker.isFinishing)
    }

    @Test
    fun unlockAVehicleForAnOldCompanyCustomer() {
        prepare(bluetoothOn = true)
        // Set before the screen starts; the CaptureActivity built from the scan intent later hands
        // this value back as its result.
        System.setProperty("scanner.result", "LZ5N2DB39NA000123")

        val screen = Robolectric.buildActivity(BleFastControlActivity::class.java).setup().get()
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        waitFor { server.lastRequest("/get_yf_bluetooth_dicts") != null }
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // connect the controller from the scanned list
        screen.findViewById<View>(R.id.connect_ble).performClick()
        val devices = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.teach_recyclerView)
        devices.measure(0, 0)
        devices.layout(0, 0, 1080, 1000)
        devices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the row connects the lock. later() advances the clock until the controller's
        // answer sets the state to 未解锁, with the connection state and device name shown.
        waitFor { later() && text(R.id.ble_lock_state) == "未解锁" }
        assertEquals("已连接", text(R.id.connect_state))
        assertEquals("WZ-LOCK-01", text(R.id.ble_name))

        // the vehicle's QR code
        screen.findViewById<View>(R.id.scan_qr_iv).performClick()
        val scan = shadowOf(screen).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(CaptureActivity::class.java, scan.intent).setup().get()
        // The scan was started for a result, so the scanner's result code and intent are handed
        // back to the screen with receiveResult, and the scanned value fills the VIN field.
        shadowOf(screen).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("LZ5N2DB39NA000123", text(R.id.custom_vin))

        // an old customer picked from the CRM (the picker rows are rows a finger can find)
        assertTrue(screen.findViewById<View>(R.id.custome_option_rl).height > 0)
        // The last option of the customer type wheel is 老客户.
        pickLast(screen.findViewById(R.id.custome_option_rl))
        assertEquals("老客户", text(R.id.select_custon_type))
        // Starts SelectCustomActivity from the screen's intent, waits for its 2 accounts, taps the
        // row at position and confirms the choice.
        fun pickAccount(position: Int) {
            screen.findViewById<View>(R.id.select_old_custom).performClick()
            val picker = Robolectric.buildActivity(SelectCustomActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
            val accounts = picker.findViewById<RecyclerView>(R.id.rv_list_cus)
            waitFor { accounts.adapter!!.itemCount == 2 }
            accounts.measure(0, 0)
            accounts.layout(0, 0, 1080, 3000)
            accounts.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ll_custom).performClick()
            picker.findViewById<View>(R.id.select_custom_tv).performClick()
        }
        // a personal customer stays picked, with its own area
        pickAccount(0)
        assertEquals("KH0001", text(R.id.select_old_custom))
        assertEquals("山东省-日照市-东港区", text(R.id.location_address))
        // Picking the second account replaces the first, so the screen shows the company
        // customer's number and name.
        pickAccount(1)
        assertEquals("KH0002", text(R.id.select_old_custom))
        assertEquals("日照顺达物流有限公司", text(R.id.custome_name))
        screen.findViewById<EditText>(R.id.most_name).setText("孙经理")
        pickLast(screen.findViewById(R.id.contect_option_rl))
        // A four-digit phone is entered first, so the send below stops on the validation toast; it
        // goes through once an 11-digit number replaces it.
        screen.findViewById<EditText>(R.id.custom_most_phone).setText("1370")
        pickLast(screen.findViewById(R.id.industry_ll))
        assertEquals("物流快递", text(R.id.custom_industry))

        pickLast(screen.findViewById(R.id.verticle_rl))
        screen.findViewById<EditText>(R.id.custom_invoicing_price).setText("168000")

        // a bad phone stops the send, as its toast says
        screen.findViewById<View>(R.id.select_custom_tv_all).performClick()
        assertEquals("请正确填写联系人电话", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_prompt).text.toString())
        screen.findViewById<EditText>(R.id.custom_most_phone).setText("13700000002")
        screen.findViewById<View>(R.id.select_custom_tv_all).performClick()
        // The wait needs both the controller's unlocked answer and the send button hidden. The
        // single stored unlock record then holds the VIN, account number, wheel-chosen contact
        // type and phone, and is marked pushed.
        waitFor { later() && text(R.id.ble_lock_state) == "已解锁" && screen.findViewById<View>(R.id.select_custom_tv_all).visibility == View.GONE }
        val unlock = server.store().records("bluetoothUnlocks").single()
        assertEquals("LZ5N2DB39NA000123", unlock.get("vin").asString)
        assertEquals("KH0002", unlock.get("oldCustomerNo").asString)
        assertEquals("财务", unlock.get("contactType").asString)
        assertEquals("13700000002", unlock.get("contactPhone").asString)
        assertEquals(true, unlock.get("pushed").asBoolean)

        // locking again answers at the controller; with a server unlock on record no BLE log is kept
        screen.findViewById<View>(R.id.lock_ble).performClick()
        waitFor { later() && text(R.id.ble_lock_state) == "未解锁" }
        assertEquals("未解锁", text(R.id.ble_lock_state))
        assertEquals(0, server.store().records("bluetoothLogs").size)

        // 断开 drops the controller: the screen says so and its buttons go
        screen.findViewById<View>(R.id.disconnect_ble).performClick()
        // Disconnecting updates the screen at once, so the state text and both button groups are
        // checked without waiting.
        assertEquals("未连接", text(R.id.connect_state))
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.ble_ll, R.id.manage_ll).map { screen.findViewById<View>(it).visibility })
    }
}
