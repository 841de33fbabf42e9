/*
 * Runs one photo through a ticket's fault item, end to end. The ticket is set as already in
 * repair, a repair record is added from the detail screen, and its photo line opens
 * RepairePhotoActivity2. That screen's first slot goes to the watermark camera, whose result is
 * faked with a small real JPEG. The upload request is checked for the slot's attachment type and
 * the fault item's id. Last, the photo screen's result is handed back to the detail screen, whose
 * photo line must then count one photo out of five.
 */
package com.solmeza.serviceengineer.workorder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.UserSession
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.ui.WaterMarkNewActivity
import com.solmeza.serviceengineer.workorder.bean.UpRepaireData
import com.solmeza.serviceengineer.workorder.ui.RepairePhotoActivity2
import com.solmeza.serviceengineer.workorder.ui.WorkOrderDetailActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest
import java.io.File

/** Photos per fault item: from a ticket's fault item, one taken for the odometer slot is uploaded and counted on the item. */
@RunWith(RobolectricTestRunner::class)
class FaultPhotosTest : StubServerTest() {

    @Test
    fun aPhotoForAFaultItemIsUploadedAndCountedOnIt() {
        // goOut false and startMaintain true put the ticket past travel, so the detail screen's
        // main button offers adding a repair record.
        server.store().find("tickets", "WO202612010004")!!.apply { addProperty("goOut", "false"); addProperty("startMaintain", true) }
        signIn("engineer01")
        UserSession.instance.setRoleCode("ENGINEER")
        val app = RuntimeEnvironment.getApplication()
        // The AMap location SDK will not build a client until privacy show and agree are recorded,
        // so both are set before any screen is opened.
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(app, true, true)
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(app, true)
        // as WorkOrderExecutingFragment opens a ticket; a fault item is added as a repair record
        val detail = Robolectric.buildActivity(WorkOrderDetailActivity2::class.java, Intent(app, WorkOrderDetailActivity2::class.java)
            .putExtra("workorderid", "WO202612010004").putExtra("workordertype", "doing")).setup().get()
        val button = detail.findViewById<TextView>(R.id.btn_start_repair)
        waitFor { button.text.toString() == "添加维修记录" }
        button.performClick()
        // The confirm button of the dialog that the click raises.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // A fault item only appears once the server has answered the add.
        waitFor { detail.faultAdapter.data.isNotEmpty() }
        // Re-measures and re-lays out on each call, because rows are rebound after results come
        // back. The first data row sits after the adapter's header views, so its position is
        // headerLayoutCount rather than 0.
        fun photoLine() = detail.faultAdapter.recyclerView.let {
            it.measure(0, 0); it.layout(0, 0, 1080, 4000)
            it.findViewHolderForAdapterPosition(detail.faultAdapter.headerLayoutCount)!!.itemView.findViewById<TextView>(R.id.tv_wo_fault_images)
        }
        photoLine().performClick()
        // Drains the started-for-result queue until the photo screen shows up; first throws
        // NoSuchElementException if the queue empties first.
        val opened = generateSequence { shadowOf(detail).nextStartedActivityForResult }.first { it.intent.component?.className == RepairePhotoActivity2::class.java.name }

        // Reuses the intent the detail screen built, so the photo screen gets the same ticket and
        // fault-item extras.
        val screen = Robolectric.buildActivity(RepairePhotoActivity2::class.java, opened.intent).setup().get()
        val groups = screen.findViewById<RecyclerView>(R.id.rv_repair_item)
        groups.measure(0, 0); groups.layout(0, 0, 1080, 4000)
        val photos = groups.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_photo)
        photos.measure(0, 0); photos.layout(0, 0, 1080, 300)
        // The first slot of the first photo group is the empty add slot.
        val slot = photos.findViewHolderForAdapterPosition(0)!!.itemView
        // an empty add slot shows no play mark (only a video has one)
        assertEquals(View.GONE, slot.findViewById<View>(R.id.photo_video_play_iv).visibility)
        slot.performClick()
        // Picks taking a photo from the chooser dialog the slot raises.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wo_photo).performClick()
        // the watermark camera takes the picture
        val camera = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.intent.component?.className == WaterMarkNewActivity::class.java.name }
        // A real 40 by 30 JPEG is written, so the upload has a file that can be decoded and sent.
        val picture = File(app.filesDir, "odometer.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // nameCode is echoed from the camera's own intent, which tells the photo screen which slot
        // the picture belongs to.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("path", picture.path).putExtra("nameCode", camera.intent.getStringExtra("nameCode")))
        // Waits for both the upload request and the first group's list growing to two entries.
        waitFor { server.lastRequest("/file/upload/pub") != null && screen.photoAdapter.data[0].attachmentUrl!!.size == 2 }
        val upload = server.lastRequest("/file/upload/pub")!!.query()
        // The upload carries the slot type and the id of the detail screen's first fault item.
        assertTrue(upload, upload.contains("attachmentType=ODOMETER") && upload.contains("faultPrincipalId=${detail.faultAdapter.data[0].id}"))

        screen.onBackPressed()
        // Going back puts the updated groups in the result under "update", and the first group now
        // holds a non-empty URL.
        assertTrue((shadowOf(screen).resultIntent.getSerializableExtra("update") as UpRepaireData).imgData!![0].attachmentUrl!!.first().attachmentUrl.isNotEmpty())
        // The detail screen gets the photo screen's result as if it had returned normally.
        shadowOf(detail).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        assertEquals("照片 1/5", photoLine().text.toString())
    }
}
