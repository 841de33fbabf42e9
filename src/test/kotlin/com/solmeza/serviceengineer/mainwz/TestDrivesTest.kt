/*
 * Drives the close and evaluate screens for test drives against the test server's stored records,
 * then checks both the text on screen and what the server saved. Each screen is started through
 * start, which signs in as engineer01 and builds the activity with Robolectric. The intent extra
 * is the stored record, mapped by Gson into the bean that screen reads. Record 8001 is an open
 * drive, 8002 a finished one not yet evaluated, and 8003 one already evaluated. After a submit,
 * the tests read the store again to see the status change.
 */
package com.solmeza.serviceengineer.mainwz

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.google.gson.Gson
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.mainwz.bean.TestDriveDetail
import com.solmeza.serviceengineer.mainwz.bean.TestDriveListBean
import com.solmeza.serviceengineer.mainwz.ui.CloseTestDriveActivity
import com.solmeza.serviceengineer.mainwz.ui.DriveEvaluateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest

/** Closing and evaluating a test drive, and the test-drive status flow. */
@RunWith(RobolectricTestRunner::class)
class TestDrivesTest : StubServerTest() {

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        // Both sign-in steps run before buildActivity because setup() takes the activity through
        // create and resume at once, so anything read there needs the user already in place.
        signIn("engineer01")
        app.base.UserSession.instance.setUsername("engineer01")
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()
    }

    /**
     * Reads the record from the store again on each call, so later asserts see the values written
     * after submit; the !! fails at once if the id was never seeded.
     */
    private fun drive(id: String) = server.store().find("testDrives", id)!!

    private fun closeScreen(id: String): CloseTestDriveActivity {
        // The raw stored JSON is mapped straight onto TestDriveDetail, so field names in the store
        // must match the bean's for the screen to show them.
        val detail = Gson().fromJson(drive(id), TestDriveDetail::class.java)
        return start(CloseTestDriveActivity::class.java, Intent().putExtra("testDriveDetail", detail))
    }

    private fun fillClose(activity: CloseTestDriveActivity) {
        activity.findViewById<EditText>(R.id.test_drive_follow_peron).setText("马强")
        activity.findViewById<EditText>(R.id.test_drive_follow_content).setText("客户改期，暂不试驾")
        // Opens the way picker and confirms whatever it offers first; closeATestDriveOrder expects
        // that choice to be saved as 电话沟通.
        activity.findViewById<TextView>(R.id.test_drive_follow_type).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm).performClick()
    }

    @Test
    fun closeATestDriveOrder() {
        val activity = closeScreen("8001")
        assertEquals("待试驾", activity.findViewById<TextView>(R.id.test_drive_type).text.toString())
        // The first submit has nothing filled in, so validation stops it on the follower field
        // before any request goes out.
        activity.findViewById<TextView>(R.id.tv_submit).performClick()
        assertEquals("请填写跟进人", lastToast())
        fillClose(activity)
        activity.findViewById<TextView>(R.id.tv_submit).performClick()
        waitFor { activity.isFinishing }
        // Status 4 is what a successful close stores; compare status 3, which stays on 8002 below
        // when the close is refused.
        assertEquals(4, drive("8001").get("scheduleStatus").asInt)
        assertEquals("电话沟通", drive("8001").get("closeCommunicateWay").asString)
        assertEquals("客户改期，暂不试驾", drive("8001").get("closeRemark").asString)
    }

    @Test
    fun aFinishedTestDriveCannotBeClosed() {
        val activity = closeScreen("8002")
        fillClose(activity)
        activity.findViewById<TextView>(R.id.tv_submit).performClick()
        // The request is seen leaving first. The sleep and a final waitFor then give the reply
        // time to be handled before the asserts check that the screen stayed open.
        waitFor { server.lastRequest("/driving_schedule/update/status") != null }
        Thread.sleep(300); waitFor { true }
        assertFalse(activity.isFinishing)
        assertEquals(3, drive("8002").get("scheduleStatus").asInt)
    }

    private fun evaluateScreen(id: String): DriveEvaluateActivity {
        val bean = Gson().fromJson(drive(id), TestDriveListBean::class.java)
        return start(DriveEvaluateActivity::class.java, Intent().putExtra("testDriveListBean", bean))
    }

    @Test
    fun evaluateATestDrive() {
        val activity = evaluateScreen("8002")
        // the button a user sees: 提交
        assertEquals("提交", activity.findViewById<android.widget.TextView>(R.id.tv_submit).text.toString())
        activity.findViewById<android.view.View>(R.id.tv_submit).performClick()
        assertEquals("请完成评价", lastToast())
        activity.findViewById<RatingBar>(R.id.evaluate_attitude).rating = 5f
        activity.findViewById<RatingBar>(R.id.evaluate_experience).rating = 4f
        activity.findViewById<RatingBar>(R.id.evaluate_intention).rating = 3f
        activity.findViewById<EditText>(R.id.suggest_evaluate).setText("换挡顺畅，噪音小")
        activity.findViewById<android.view.View>(R.id.tv_submit).performClick()
        waitFor { activity.isFinishing }
        val evaluation = server.store().records("drivingEvaluations").last()
        assertEquals("8002", evaluation.get("scheduleId").asString)
        // RatingBar holds floats, but the stored level is compared as the string "5".
        assertEquals("5", evaluation.get("salesAttitudeLevel").asString)
        assertEquals("换挡顺畅，噪音小", evaluation.get("driveAdvice").asString)
        // Saving an evaluation also sets the drive's evaluateStatus to 1, besides adding a
        // drivingEvaluations record.
        assertEquals(1, drive("8002").get("evaluateStatus").asInt)
    }

    @Test
    fun anEvaluatedTestDriveShowsItsEvaluation() {
        val activity = evaluateScreen("8003")
        // The existing evaluation arrives after setup, so the text is awaited rather than read at
        // once.
        waitFor { activity.findViewById<EditText>(R.id.suggest_evaluate).text.isNotEmpty() }
        assertEquals("动力充沛，驾驶室舒适", activity.findViewById<EditText>(R.id.suggest_evaluate).text.toString())
        // A disabled field shows that an evaluated drive opens read-only.
        assertFalse(activity.findViewById<EditText>(R.id.suggest_evaluate).isEnabled)
    }
}
