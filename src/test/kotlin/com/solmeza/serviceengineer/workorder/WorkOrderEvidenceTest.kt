/*
 * Drives the ticket detail screen as a signed-in engineer on a ticket already marked as gone out,
 * then fills two of the four go-out slots. Each slot tap opens a chooser dialog. The test pulls
 * the started camera or watermark request out of Robolectric's queue, answers it with a file it
 * wrote, and waits until that adapter row has an attachment id. It then checks the stub server's
 * last upload request for the slot's attachment type, the ticket reference and the video flag, so
 * each check must run right after its own upload.
 */
package com.solmeza.serviceengineer.workorder

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.UserSession
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.ui.WaterMarkNewActivity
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

/** On-site evidence: a video and a watermarked photo for the go-out slots, uploaded to the ticket. */
@RunWith(RobolectricTestRunner::class)
class WorkOrderEvidenceTest : StubServerTest() {

    @Test
    fun aVideoAndAWatermarkedPhotoGoToTheirGoOutSlots() {
        signIn("engineer01")
        UserSession.instance.setRoleCode("ENGINEER")
        // Setting goOut before the screen is built makes the ticket load as one that has gone out;
        // the !! fails the test at once if the stub store lacks this ticket.
        server.store().find("tickets", "WO202612010004")!!.addProperty("goOut", "true")
        val app = RuntimeEnvironment.getApplication()
        // Both privacy calls are recorded before the activity is built, so the screen starts with
        // location consent already given.
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(app, true, true)
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(app, true)
        val intent = Intent(app, WorkOrderDetailActivity2::class.java).putExtra("workorderid", "WO202612010004").putExtra("workordertype", "doing")
        val screen = Robolectric.buildActivity(WorkOrderDetailActivity2::class.java, intent).setup().get()
        // The grid fills from the stub server's reply, so the test polls until all four slots
        // exist instead of reading the grid right after setup.
        waitFor { screen.upLoadOutImgAdapter.data.size == 4 }
        val grid = screen.upLoadOutImgAdapter.recyclerView
        // Measuring and laying out the grid creates its view holders; without this pass
        // findViewHolderForAdapterPosition returns null and the !! fails.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1200)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgeSimpleDraweeView).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wo_video).performClick()

        // the camera app records a clip
        val camera = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.intent.action == MediaStore.ACTION_VIDEO_CAPTURE }
        // The camera request was found above by draining the queue of started-for-result intents
        // until one has ACTION_VIDEO_CAPTURE, and first throws if none does. The clip is 2048
        // bytes, so its size can be checked after upload.
        val clip = File(app.filesDir, "site.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // Answering the captured request with RESULT_OK and a file Uri hands the clip back to the
        // screen, which uploads it before the slot gets its attachment id.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        waitFor { screen.upLoadOutImgAdapter.data[0].attachmentId.isNotEmpty() }
        // lastRequest is read only after the attachment id appears, so it is the clip's upload;
        // query() is the raw query string, which is searched with contains.
        val upload = server.lastRequest("/file/upload/V1.0")!!.query()
        // The whole query is the assertion message, so a failure prints what was actually sent.
        assertTrue(upload, upload.contains("attachmentType=W001") && upload.contains("refId=WO202612010004") && upload.contains("video=true"))
        assertTrue(screen.upLoadOutImgAdapter.data[0].video)
        // The slot's URL is fetched back and must return the same 2048 bytes, so the file makes a
        // full round trip through the server.
        assertEquals(2048, java.net.URL(screen.upLoadOutImgAdapter.data[0].imgUrl).readBytes().size)

        // a photo for the next slot is taken with the watermark camera, which hands back the slot's code
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        // Location permissions are granted just before slot 1 is tapped, so the photo path runs
        // with them already held.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imgeSimpleDraweeView).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wo_photo).performClick()
        val watermark = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.intent.component?.className == WaterMarkNewActivity::class.java.name }
        // The slot's code goes out in the nameCode extra and is echoed back unchanged in the
        // result; the upload must then use it as attachmentType.
        val code = watermark.intent.getStringExtra("nameCode")!!
        val photo = File(app.filesDir, "site.jpg").apply { writeBytes(ByteArray(1024) { it.toByte() }) }
        shadowOf(screen).receiveResult(watermark.intent, Activity.RESULT_OK, Intent().putExtra("path", photo.path).putExtra("nameCode", code))
        waitFor { screen.upLoadOutImgAdapter.data[1].attachmentId.isNotEmpty() }
        val photoUpload = server.lastRequest("/file/upload/V1.0")!!.query()
        // video=false tells this upload apart from the earlier clip upload to the same path.
        assertTrue(photoUpload, photoUpload.contains("attachmentType=$code") && photoUpload.contains("video=false"))
    }
}
