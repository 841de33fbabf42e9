package com.solmeza.serviceengineer.workorder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.FaultDataSource
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.workorder.bean.UpRepaireData
import com.solmeza.serviceengineer.workorder.ui.RepairePhotoActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest
import java.io.File

/** J23 photos per fault item: one taken for the odometer slot is uploaded and returned to the caller. */
@RunWith(RobolectricTestRunner::class)
class FaultPhotosTest : StubServerTest() {

    @Test
    fun aPhotoForAFaultSlotIsUploadedAndHandedBack() {
        signIn("engineer01")
        val app = RuntimeEnvironment.getApplication()
        // as QualityAddActivity opens it for a fault item
        val intent = Intent(app, RepairePhotoActivity2::class.java).putExtra("orderStatus", "doing").putExtra("faultId", "FP1001")
            .putExtra("from", "Quality").putExtra("imgData", UpRepaireData(FaultDataSource.getFaultImages()))
        val screen = Robolectric.buildActivity(RepairePhotoActivity2::class.java, intent).setup().get()
        val groups = screen.findViewById<RecyclerView>(R.id.rv_repair_item)
        groups.measure(0, 0); groups.layout(0, 0, 1080, 4000)
        val photos = groups.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_photo)
        photos.measure(0, 0); photos.layout(0, 0, 1080, 300)
        photos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // the camera app takes the picture
        val camera = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val picture = File(app.filesDir, "odometer.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor { server.lastRequest("/file/upload/pub") != null && screen.photoAdapter.data[0].attachmentUrl!!.size == 2 }
        val upload = server.lastRequest("/file/upload/pub")!!.query()
        assertTrue(upload, upload.contains("attachmentType=ODOMETER") && upload.contains("faultPrincipalId=FP1001") && upload.contains("video=false"))

        screen.onBackPressed()
        val back = shadowOf(screen).resultIntent.getSerializableExtra("update") as UpRepaireData
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(back.imgData!![0].attachmentUrl!!.first().attachmentUrl.isNotEmpty())
    }
}
