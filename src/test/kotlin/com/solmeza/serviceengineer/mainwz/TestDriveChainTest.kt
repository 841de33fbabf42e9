/*
 * Walks the test-drive flow under Robolectric against a stub server: the list and its filter, the
 * detail for each status, then start, extend, finish, trip monitor, agreement viewer and follow-up
 * records. Helpers sign in as a dealer, open a detail screen the way the list does, and build each
 * next screen from the Intent the previous one started, so screens chain as they would in the app.
 * Photo, video and signature pickers are answered by writing a small file to the cache and
 * returning its URI as an activity result, and uploads are counted in the server's request log.
 * Outcomes are checked both on screen and in the store's testDrives and drivingTracks records.
 */
package com.solmeza.serviceengineer.mainwz

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.contrarywind.view.WheelView
import com.github.barteksc.pdfviewer.PDFView
import com.google.gson.JsonPrimitive
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.mainwz.adapter.UploadImageAdapter
import com.solmeza.serviceengineer.mainwz.ui.ContinueDriveActivity
import com.solmeza.serviceengineer.mainwz.ui.FinishDriveActivity
import com.solmeza.serviceengineer.mainwz.ui.PdfViewerActivity
import com.solmeza.serviceengineer.mainwz.ui.StartTestDriveActivity
import com.solmeza.serviceengineer.mainwz.ui.TestDriveActivity
import com.solmeza.serviceengineer.mainwz.ui.TestDriveDetailActivity
import com.solmeza.serviceengineer.mainwz.ui.TestDriveListFragment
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
import java.io.File
import stubs.server.Handlers

/** The test-drive list, detail, start, extend, finish, trip and agreement. */
@RunWith(RobolectricTestRunner::class)
class TestDriveChainTest : testsupport.StubServerTest() {

    /**
     * Besides signing in, this sets the session's username to the same value that the list request
     * is later checked to carry as dealerCode.
     */
    private fun signInDealer() {
        signIn("engineer01")
        app.base.UserSession.instance.setUsername("engineer01")
    }

    /**
     * An unknown id makes the test fail here rather than later.
     */
    private fun drive(id: String) = server.store().find("testDrives", id)!!

    /** The screen that from started last, built from the Intent it started. */
    private fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        // nextStartedActivity takes the intent off the queue, so each started screen can be opened
        // only once. If nothing was started, it is null and the test fails.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // Building from the started intent hands the new screen the exact extras that the previous
        // screen put in.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The detail screen as the list opens it. */
    private fun detail(id: String): TestDriveDetailActivity {
        signInDealer()
        // statetype is taken from the stored scheduleStatus, matching what a list row passes. The
        // unpaid drive 8006 passes 0.
        val intent = Intent(RuntimeEnvironment.getApplication(), TestDriveDetailActivity::class.java)
            .putExtra("scheduleId", id).putExtra("statetype", drive(id).get("scheduleStatus").asInt)
        val activity = Robolectric.buildActivity(TestDriveDetailActivity::class.java, intent).setup().get()
        // A filled name field is the sign that the detail has loaded.
        waitFor { activity.findViewById<TextView>(R.id.test_drive_name).text.isNotEmpty() }
        return activity
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Taps the grid's blank "add" slot and answers the gallery with a picture file. */
    private fun addPhoto(activity: Activity, grid: Int, name: String) {
        // The grid's last position is the blank add slot. For example, an empty grid has one item,
        // so slot is 0, and after one picture the count is 2, which is slot + 2.
        val rv = layOut(activity.findViewById(grid))
        val slot = rv.adapter!!.itemCount - 1
        rv.findViewHolderForAdapterPosition(slot)!!.itemView.findViewById<View>(R.id.iv_image).performClick()
        answerPicker(activity, name)
        waitFor { rv.adapter!!.itemCount == slot + 2 }
    }

    /** Lays a list out at full height, so its rows exist wherever it sits on the screen. */
    private fun layOut(rv: RecyclerView): RecyclerView {
        // An unspecified height lets the list take its full natural height, so every row gets a
        // holder, wherever the list sits on the screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv
    }

    /** Waits for the n-th upload and lets its answer reach the screen. */
    private fun uploaded(n: Int) {
        // n counts every upload request made so far in the test, not only those from one grid.
        waitFor { server.requests().count { it.path().endsWith("/business_image/upload") } == n }
        // Ten rounds of a 30 ms sleep followed by idling the main looper give the upload's answer
        // time to be posted and handled on the main thread.
        repeat(10) { Thread.sleep(30); shadowOf(android.os.Looper.getMainLooper()).idle() }
    }

    private fun answerPicker(activity: Activity, name: String) {
        // The file holds four arbitrary bytes. Only its URI is handed back.
        val file = File(activity.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // This is null unless the previous click started an activity for a result, so the picker
        // must already have been launched.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * The wheels come back in depth-first order, which is what picking a wheel by index relies on.
     */
    private fun wheels(view: View): List<WheelView> = views(view).filterIsInstance<WheelView>()

    /** Turns the picker wheel to its last item, as a tap far below the middle does. */
    private fun lastItem(wheel: WheelView) {
        val now = SystemClock.uptimeMillis()
        // Both events are at the same point, far below the wheel's middle, so no drag distance is
        // added between down and up.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10_000f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10_000f, 0))
    }

    /**
     * Pre-order traversal: each parent comes before its children, and children come in index
     * order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The follow-up form, opened by 添加跟进记录 on test drive 8006's detail. */
    private fun newFollowRecord(): Activity {
        // Drive 8006 is the unpaid one, whose detail offers the add-follow-record button.
        val detail = detail("8006")
        detail.findViewById<View>(R.id.add_follow_record).performClick()
        return opened(detail, com.solmeza.serviceengineer.mainwz.ui.NewFollowRecordActivity::class.java)
    }

    /** A follow-up record's person (赵磊), first way and the given notes. */
    private fun fillFollowUp(record: Activity, content: String) {
        // The id is spelled test_drive_follow_peron, as written here.
        record.findViewById<android.widget.EditText>(R.id.test_drive_follow_peron).setText("赵磊")
        record.findViewById<View>(R.id.test_drive_follow_type).performClick()
        // Confirming without moving the options keeps the first way. The saved record is checked
        // as 电话沟通.
        confirm(ShadowDialog.getLatestDialog())
        record.findViewById<android.widget.EditText>(R.id.test_drive_follow_content).setText(content)
    }

    /** The dialog's confirm: the option dialog's tv_confirm, or the time picker's 确定. */
    private fun confirm(dialog: android.app.Dialog) = (dialog.findViewById<View>(R.id.tv_confirm)
        ?: views(dialog.window!!.decorView).last { it is TextView && it.text.toString() == "确定" }).performClick()

    @Test
    fun browseTestDriveAppointments() {
        signInDealer()
        val activity = Robolectric.buildActivity(TestDriveActivity::class.java).setup().get()
        // no tab knows a count yet, so no tab shows a badge
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_custom_badge).visibility)
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        // The second tab is the awaiting list, and the request it makes is checked below.
        pager.currentItem = 1
        val awaiting = activity.fragments[1] as TestDriveListFragment
        waitFor { awaiting.dataListAdapter.data.size == 2 }
        assertEquals(listOf("王涛", "马强"), awaiting.dataListAdapter.data.map { it.clientName })
        // The awaiting tab asks for scheduleStatus 1, with depthExperience -1 while no type is
        // chosen, and the dealer's code.
        assertTrue(server.lastRequest("/yf/pagelist")!!.query().contains("scheduleStatus=1&depthExperience=-1&dealerCode=engineer01"))

        // type 深度体验: none of the awaiting drives is a deep experience
        activity.findViewById<View>(R.id.type_select_tv).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The first picker wheel's last entry is 深度体验, as the label shows after confirming.
        lastItem(dialog.findViewById(R.id.picker_data1))
        confirm(dialog)
        waitFor { awaiting.dataListAdapter.data.isEmpty() }
        assertEquals("深度体验", text(activity, R.id.type_select_tv))

        // a row opens the detail with the schedule id and tab
        activity.fragments[0].let { it as TestDriveListFragment }.let { unpaid ->
            pager.currentItem = 0
            waitFor { unpaid.dataListAdapter.data.size == 1 }
            val rv = unpaid.requireView().findViewById<RecyclerView>(R.id.test_drive_recyclerview)
            // Holders may not exist until the list has been laid out after its data arrives, so
            // this waits for position 0 before forcing the full layout.
            waitFor { rv.findViewHolderForAdapterPosition(0) != null }
            val row = layOut(rv).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll)
            assertTrue(row.height > 0)
            row.performClick()
        }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TestDriveDetailActivity::class.java.name, next.component!!.className)
        assertEquals("8006", next.getStringExtra("scheduleId"))
        // The unpaid tab passes status 0 as statetype.
        assertEquals(0, next.getIntExtra("statetype", -1))
    }

    @Test
    fun testDriveDetailAndLead() {
        val running = detail("8004")
        assertEquals("试驾中", text(running, R.id.test_drive_type))
        assertEquals("试驾车辆：LSF00000000000003  鲁A66880", text(running, R.id.drive_car_info))
        // The current address arrives after the rest of the detail, so it is awaited on its own.
        waitFor { text(running, R.id.tv_now_address).contains("经十路") }
        assertEquals(View.VISIBLE, running.findViewById<View>(R.id.testdriveing_layout).visibility)
        assertEquals(View.GONE, running.findViewById<View>(R.id.stay_testdrive_layout).visibility)

        val finished = detail("8002")
        assertEquals("已完成", text(finished, R.id.test_drive_type))
        finished.findViewById<View>(R.id.test_drive_clued).performClick()
        // Turning a finished drive into a lead sets turnCrmStatus to 1 in the store, and the
        // button then hides.
        waitFor { drive("8002").get("turnCrmStatus").asInt == 1 }
        waitFor { finished.findViewById<View>(R.id.test_drive_clued).visibility == View.GONE }
    }

    @Test
    fun startATestDrive() {
        val detail = detail("8001")
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.stay_testdrive_layout).visibility)
        detail.findViewById<View>(R.id.stay_testdrive_layout).performClick()
        val start = opened(detail, StartTestDriveActivity::class.java)
        start.findViewById<View>(R.id.tv_submit).performClick()
        // Submitting with no car chosen is refused before any other check.
        assertEquals("请选择试驾车辆", lastToast())

        // only the brand's car that no other drive holds in 09:00-11:00 is offered
        start.findViewById<View>(R.id.add_test_car).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // the dialog fills the screen, so its two tabs and the car rows have room
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, dialog.window!!.attributes.width)
        val cars = dialog.findViewById<RecyclerView>(R.id.no_assign_car_list)
        waitFor { cars.adapter!!.itemCount == 1 }
        val car = layOut(cars).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_no_assign_car)
        assertTrue(car.height > 0)
        car.performClick()
        // The assign button is expected to be showing once a car row is picked.
        assertTrue(dialog.findViewById<View>(R.id.sure_assign).isShown)
        dialog.findViewById<View>(R.id.sure_assign).performClick()
        assertEquals("试驾车辆：LSF00000000000004  鲁A77990", text(start, R.id.drive_car_info))

        addPhoto(start, R.id.rv_drive_card_image, "licence.jpg")
        start.findViewById<View>(R.id.tv_submit).performClick()
        // The checks run in order: car, then pre-drive car photo, then manager signature. With the
        // licence photo uploaded, the missing photo is reported next.
        assertEquals("请上传试驾前车辆照片", lastToast())
        addPhoto(start, R.id.rv_start_car_image, "front.jpg")
        start.findViewById<View>(R.id.tv_video).performClick()
        answerPicker(start, "walkaround.mp4")
        waitFor { text(start, R.id.tv_video) == "已上传视频" }
        start.findViewById<View>(R.id.user_autograph).performClick()
        answerPicker(start, "driver.png")
        // Four uploads by now: licence photo, front photo, video, then driver signature.
        uploaded(4)
        start.findViewById<View>(R.id.tv_submit).performClick()
        // The driver's signature alone is not enough. The manager's is asked for next, and its
        // upload is the fifth.
        assertEquals("请上传销售经理签名", lastToast())
        start.findViewById<View>(R.id.manager_autograph).performClick()
        answerPicker(start, "manager.png")
        uploaded(5)

        start.findViewById<View>(R.id.tv_submit).performClick()
        waitFor { start.isFinishing }
        val started = drive("8001")
        // Starting moves the drive from status 1 to status 2 and records the chosen car.
        assertEquals(2, started.get("scheduleStatus").asInt)
        assertEquals("鲁A77990", started.get("vehicleLicense").asString)
        assertTrue(started.get("driveAgreement").asString.contains("/files/"))
        // The pre-drive photo list is stored as a JSON array string, with one entry for each of
        // the two photos added.
        assertEquals(2, com.google.gson.JsonParser.parseString(started.get("drivingPhotoPreList").asString).asJsonArray.size())
        // The two signatures are separate uploads, so their stored URLs differ.
        assertFalse(started.get("driverSignature").asString == started.get("salesManagerSignature").asString)
    }

    /** Gives the running drive 8004 its signatures, as starting it did. */
    private fun signed() {
        // Writes both signature URLs into stored drive 8004, so the extend flow finds the drive
        // signed, as the start flow would have left it.
        val fields = com.google.gson.JsonObject()
        fields.addProperty("driverSignature", server.url() + "/files/s1")
        fields.addProperty("salesManagerSignature", server.url() + "/files/s2")
        server.store().update("testDrives", "8004", fields)
    }

    @Test
    fun extendARunningTestDrive() {
        signed()
        val detail = detail("8004")
        assertTrue(detail.findViewById<View>(R.id.continue_testdrive).isShown)
        detail.findViewById<View>(R.id.continue_testdrive).performClick()
        val extend = opened(detail, ContinueDriveActivity::class.java)
        // the picker opens at the current end once the extend limit is known: the same time is refused
        waitFor { extend.findViewById<View>(R.id.dirve_time_continue).performClick(); ShadowDialog.getLatestDialog() != null }
        confirm(ShadowDialog.getLatestDialog())
        extend.findViewById<View>(R.id.tv_submit).performClick()
        // Confirming without moving the picker gives the current end time, and an end that is not
        // later than the booked end is refused.
        assertEquals("选择时间必须大于之前预约结束时间", lastToast())

        // the latest hour allowed: the car's next booking starts at 10:00
        extend.findViewById<View>(R.id.dirve_time_continue).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // the picker opens across the screen, at its bottom
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, picker.window!!.attributes.width)
        assertEquals(android.view.Gravity.BOTTOM, picker.window!!.attributes.gravity)
        // The fourth wheel found depth-first is moved to its last entry, which is the latest hour
        // the limit allows, shown below as 10:00.
        lastItem(wheels(picker.window!!.decorView)[3])
        confirm(picker)
        assertEquals("2024-12-20 10:00", text(extend, R.id.dirve_time_continue))
        extend.findViewById<View>(R.id.tv_submit).performClick()
        waitFor { extend.isFinishing }
        assertEquals("延长成功", lastToast())
        // The chosen minute is stored with seconds appended.
        assertEquals("2024-12-20 10:00:00", drive("8004").get("scheduleEndTime").asString)
        // After the extension, the drive's agreement points at a stored file.
        assertTrue(drive("8004").get("driveAgreement").asString.contains("/files/"))
    }

    @Test
    fun finishATestDriveWithEndPhotos() {
        val detail = detail("8004")
        detail.findViewById<View>(R.id.finish_testdrive).performClick()
        val finish = opened(detail, FinishDriveActivity::class.java)
        // The media and camera permissions are granted up front, so tapping the photo slot opens
        // the picker without a permission prompt.
        shadowOf(finish.application).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO", "android.permission.CAMERA")
        finish.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("请上传试驾完成后车辆图片", lastToast())
        addPhoto(finish, R.id.rv_finish_car_image, "after.jpg")
        finish.findViewById<View>(R.id.tv_submit).performClick()
        waitFor { finish.isFinishing }
        // Finishing moves the drive to status 3, the status that reads 已完成 on drive 8003's detail.
        assertEquals(3, drive("8004").get("scheduleStatus").asInt)
        assertTrue(drive("8004").get("drivingPhotoEndList").asString.contains("/files/"))
    }

    @Test
    fun readTheAgreement() {
        signInDealer()
        // The agreement PDF is built from the given client field, stored as a file, and its URL is
        // written onto drive 8004.
        val pdf = Handlers.agreementPdf(com.google.gson.JsonObject().apply { addProperty("clientPhone", "13600000004") })
        val url = server.url() + "/files/" + server.store().addFile(pdf, "application/pdf")
        server.store().update("testDrives", "8004", com.google.gson.JsonObject().apply { add("driveAgreement", JsonPrimitive(url)) })
        val detail = detail("8004")
        detail.findViewById<View>(R.id.tv_agreement).performClick()
        val viewer = opened(detail, PdfViewerActivity::class.java)
        val pages = viewer.findViewById<PDFView>(R.id.pdf_view)
        // A single rendered page shows that the downloaded file parsed as a PDF.
        waitFor { pages.pageCount == 1 }
        assertEquals("试驾协议", text(viewer, R.id.tv_title))
        // The viewer keeps the download at localPath. Reading it as ISO-8859-1 maps each byte to
        // one character, so the header bytes can be compared as text.
        assertTrue(File(viewer.localPath).readText(Charsets.ISO_8859_1).startsWith("%PDF"))
    }

    @Test
    fun watchATestDriveTrip() {
        val detail = detail("8004")
        detail.findViewById<View>(R.id.car_monitor).performClick()
        val monitor = opened(detail, com.solmeza.serviceengineer.mainwz.ui.CarMonitorActivity::class.java)
        // Both the trip figures and the position request are awaited, because the assertions below
        // read each of them.
        waitFor { text(monitor, R.id.mileage).isNotEmpty() && server.lastRequest("/drive/position") != null }
        assertEquals("86.5km", text(monitor, R.id.total_km))
        assertEquals("行驶里程：36.3km", text(monitor, R.id.mileage))
        assertEquals("最高速度：72.0km/h", text(monitor, R.id.fast_speed))
        // The position request carries the booked start as digits only: year, month, day, hour,
        // minute and second with no separators.
        assertTrue(server.lastRequest("/drive/position")!!.query().contains("timeStr=20241220070000"))
        // the trip is asked over the booked window, to its end
        assertTrue(server.lastRequest("/drive/data")!!.query().contains("timeStr=20241220070000&timeEnd=20241220093000"))
        waitFor { text(monitor, R.id.tv_now_address).contains("经十路") }
    }

    @Test
    fun addAFollowUpRecordThatBooksTheDrive() {
        val record = newFollowRecord()
        record.findViewById<View>(R.id.tv_submit).performClick()
        // Submitting an empty form first reports the missing follow-up person.
        assertEquals("请填写跟进人", lastToast())
        fillFollowUp(record, "约定周日上午试驾")
        record.findViewById<View>(R.id.tv_submit).performClick()
        // With person, way and notes filled in, the missing drive time is reported next.
        assertEquals("请填写约定试驾时间", lastToast())

        // end first (now), then the start picker opens at the booked start
        record.findViewById<View>(R.id.dirve_time_end).performClick()
        confirm(ShadowDialog.getLatestDialog())
        record.findViewById<View>(R.id.dirve_time_start).performClick()
        confirm(ShadowDialog.getLatestDialog())
        assertEquals("2024-12-22 09:00", text(record, R.id.dirve_time_start))
        record.findViewById<View>(R.id.add_test_car).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val cars = dialog.findViewById<RecyclerView>(R.id.no_assign_car_list)
        // Two free cars are offered for the booked time.
        waitFor { cars.adapter!!.itemCount == 2 }
        // the cars already given out: no promote badge on a car in stock, the times to the minute
        dialog.findViewById<View>(R.id.ll_assign).performClick()
        val assigned = dialog.findViewById<RecyclerView>(R.id.assigned_car_list)
        waitFor { assigned.adapter!!.itemCount == 2 }
        layOut(assigned).findViewHolderForAdapterPosition(0)!!.itemView.let {
            assertEquals("2024-12-20 07:00至2024-12-20 09:30", it.findViewById<TextView>(R.id.time_tv).text.toString())
            assertEquals(View.GONE, it.findViewById<View>(R.id.promote_img).visibility)
        }
        dialog.findViewById<View>(R.id.ll_free).performClick()
        layOut(cars).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_no_assign_car).performClick()
        // The first free car is picked and assigned. The stored follow-up record and drive 8006
        // then carry its code and licence.
        dialog.findViewById<View>(R.id.sure_assign).performClick()

        record.findViewById<View>(R.id.tv_submit).performClick()
        waitFor { record.isFinishing }
        assertEquals("添加成功", lastToast())
        // The newest follow-up record is the last one in the store.
        val track = server.store().records("drivingTracks").last()
        assertEquals("电话沟通", track.get("followUpWay").asString)
        assertEquals("LSF00000000000003", track.get("vehicleCode").asString)
        // The drive's booked start becomes the chosen minute with seconds appended.
        assertEquals("2024-12-22 09:00:00", drive("8006").get("scheduleStartTime").asString)
        assertEquals("鲁A66880", drive("8006").get("vehicleLicense").asString)
    }

    @Test
    fun aFollowUpRecordsDriveTimesAreAskedForInOrder() {
        val record = newFollowRecord()
        record.findViewById<View>(R.id.add_test_car).performClick()
        // The car dialog is refused until a drive time has been chosen.
        assertEquals("请输入时间", lastToast())
        fillFollowUp(record, "约定下月试驾")
        // a start at the picker's far end and an end of now: the order check stops the save
        record.findViewById<View>(R.id.dirve_time_start).performClick()
        // Moving the first three wheels found to their last entries puts the start far ahead of
        // the end confirmed next.
        ShadowDialog.getLatestDialog().let { picker -> wheels(picker.window!!.decorView).take(3).forEach { lastItem(it) }; confirm(picker) }
        record.findViewById<View>(R.id.dirve_time_end).performClick()
        confirm(ShadowDialog.getLatestDialog())
        record.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("结束时间必须大于开始时间", lastToast())
        // the save goes no further: the no-car question that leads to it is not asked
        assertFalse(ShadowDialog.getLatestDialog() is dialog.ActionSheetDialog)
    }

    @Test
    fun followRecordsKeepTheirLineAndDriveTimeAfterAReload() {
        // A record with no start has no drive times. Otherwise the start gets ":00" and the end
        // ":30" appended, so 14:00 gives a start of 14:00:00 and an end of 14:00:30.
        fun track(notes: String, start: String?) = com.google.gson.JsonObject().apply {
            addProperty("scheduleId", "8001"); addProperty("clientName", "马强"); addProperty("followUpWay", "电话沟通")
            addProperty("followUpNotes", notes); addProperty("createTime", "2024-12-12 10:00:00")
            start?.let { addProperty("scheduleStartTime", "$it:00"); addProperty("scheduleEndTime", "$it:30") }
        }
        server.store().add("drivingTracks", track("客户未接电话", null))
        signInDealer()
        val screen = Robolectric.buildActivity(TestDriveDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), TestDriveDetailActivity::class.java)
            .putExtra("scheduleId", "8001").putExtra("statetype", 1)).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.record_list)
        // The record added before opening and one further record make two rows.
        waitFor { list.adapter!!.itemCount == 2 }
        layOut(list)
        // a record is added elsewhere; coming back to the screen reloads the timeline
        server.store().add("drivingTracks", track("改约下午试驾", "2024-12-20 14:00"))
        // Pausing and resuming makes the screen reload its timeline, picking up the record added
        // while it was open.
        screen.pause().resume()
        waitFor { list.adapter!!.itemCount == 3 }
        val rows = (0 until 3).map { layOut(list).findViewHolderForAdapterPosition(it)!!.itemView }
        // The connecting line shows on every row except the last.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.iv_line).visibility })
        // The drive-time section shows only on rows whose record has drive times, and is hidden on
        // the record without them.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.drivingTestTime_ll).visibility })
        // a row reused for another record (as scrolling or a shifted list does) takes that record's states
        list.adapter!!.bindViewHolder(list.findViewHolderForAdapterPosition(1)!!, 2)
        assertEquals(View.VISIBLE, rows[1].findViewById<View>(R.id.drivingTestTime_ll).visibility)
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.iv_line).visibility)
    }

    @Test
    fun eachStatusOffersItsOwnSteps() {
        fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
        val unpaid = detail("8006")
        assertEquals("待付款", text(unpaid, R.id.test_drive_type))
        // An unpaid drive offers closing the order, but hides the test-drive info.
        assertTrue(shown(unpaid, R.id.close_order))
        assertFalse(shown(unpaid, R.id.testdirve_info))

        val awaiting = detail("8001")
        assertTrue(shown(awaiting, R.id.stay_testdrive_layout))
        assertFalse(shown(awaiting, R.id.testdriveing_layout))

        val finished = detail("8003")
        assertEquals("已完成", text(finished, R.id.test_drive_type))
        // A finished drive offers turning it into a lead, and neither the running-drive steps nor
        // closing the order.
        assertTrue(shown(finished, R.id.test_drive_clued))
        assertFalse(shown(finished, R.id.testdriveing_layout))
        assertFalse(shown(finished, R.id.close_order))

        // Drive 8005 is set to status 4 here, which its detail shows as 已关闭.
        server.store().update("testDrives", "8005", com.google.gson.JsonObject().apply { addProperty("scheduleStatus", 4) })
        val closed = detail("8005")
        assertEquals("已关闭", text(closed, R.id.test_drive_type))
        // A closed drive offers no follow-up, no close and no start.
        assertFalse(shown(closed, R.id.add_follow_record))
        assertFalse(shown(closed, R.id.close_order))
        assertFalse(shown(closed, R.id.stay_testdrive_layout))
    }
}
