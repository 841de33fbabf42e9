/*
 * Drives the watermark camera screen under Robolectric against the stub server. Every camera test
 * goes through camera(), which signs in, gives the location SDK its privacy consent, builds the
 * activity and hands it a fixed location fix. The tests then press views and check toasts, the
 * stored photoInfos records or the activity result. A shutter press either ends in an upload
 * record or, when a calling activity is set, in a finished screen whose result carries the file
 * path. The last test checks the advert dialog on its own.
 */
package com.solmeza.serviceengineer.home.camera

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.ui.WaterMarkNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest
import java.io.File

/** A watermarked, geotagged photo: uploaded into the history, or handed back to the caller. */
@RunWith(RobolectricTestRunner::class)
class WaterMarkCameraTest : StubServerTest() {

    /**
     * Builds the camera screen in a ready state. The privacy calls run before buildActivity, so
     * the location client can start during setup. The main looper is idled after
     * onLocationChanged, so the fed address reaches the watermark views before the caller reads
     * them.
     */
    private fun camera(intent: Intent): WaterMarkNewActivity {
        signIn("engineer01")
        // The same id is expected back as clientId on the uploaded photo record.
        app.base.UserSession.instance.setUserId("100001")
        // The user agreed to the privacy terms at first start, which lets the location SDK run
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true)
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true)
        val activity = Robolectric.buildActivity(WaterMarkNewActivity::class.java, intent).setup().get()
        // No satellite fix on this host: the test hands the screen the fix the location SDK would
        activity.onLocationChanged(AMapLocation("gps").apply {
            // errorCode 0 marks the fix as a successful one. This address string is the text the
            // tests later expect on the watermark and in the stored record.
            latitude = 36.0671; longitude = 120.3826; address = "山东省青岛市市南区香港中路10号"; errorCode = 0
        })
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun takePhotoUploadsItIntoTheHistory() {
        // Counted before the screen opens, so the size check below proves that exactly one record
        // was added, whatever the store held before.
        val before = server.store().records("photoInfos").size
        val activity = camera(Intent(RuntimeEnvironment.getApplication(), WaterMarkNewActivity::class.java))
        assertEquals("山东省青岛市市南区香港中路10号", activity.findViewById<TextView>(R.id.water_one_location).text.toString())
        // The screen sends its advert request on opening; waiting for it lets the shutter press
        // start from a settled screen.
        waitFor { server.lastRequest("/get_advert_push") != null }

        activity.findViewById<android.view.View>(R.id.take_picture).performClick()
        waitFor { lastToast() == "已保存" }
        assertEquals("已保存", lastToast())
        // New records are read from the end of the list, where the save is expected to append
        // them.
        val photo = server.store().records("photoInfos").last()
        assertEquals(before + 1, server.store().records("photoInfos").size)
        assertEquals("100001", photo.get("clientId").asString)
        assertEquals("山东省青岛市市南区香港中路10号", photo.get("photoAddress").asString)
        // The latitude is stored as text with the same four decimals as the fed fix.
        assertEquals("36.0671", photo.get("lat").asString)
        assertTrue(photo.get("photoUrl").asString.contains("/files/"))
        // A plain capture stays on this screen and opens nothing else.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aChosenPlaceLeadsTheAddressOnEveryTemplate() {
        // Stored before the screen is built, so the screen reads it during setup. The shown text
        // then becomes the place followed by the address in parentheses.
        app.base.PrefsCache.getInstance().put("selectLocation", "青岛港")
        val activity = camera(Intent(RuntimeEnvironment.getApplication(), WaterMarkNewActivity::class.java))
        val shown = "青岛港(山东省青岛市市南区香港中路10号)"
        assertEquals(shown, activity.findViewById<TextView>(R.id.water_one_location).text.toString())
        // Templates two and three draw the location into water_location rather than
        // water_one_location, so each tab switch checks its own view.
        listOf(R.id.water_tab_two, R.id.water_tab_three).forEach {
            activity.findViewById<android.view.View>(it).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals(shown, activity.findViewById<TextView>(R.id.water_location).text.toString())
        }
    }

    @Test
    fun startedForAResultItHandsTheWatermarkedFileBack() {
        // nameCode is expected back unchanged in the result intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), WaterMarkNewActivity::class.java).putExtra("nameCode", "FAULT_PHOTO")
        val activity = camera(intent)
        // The calling activity is set only after setup, so the screen must choose result mode at
        // capture time, not when it opens.
        shadowOf(activity).setCallingActivity(ComponentName(activity, "com.solmeza.serviceengineer.workorder.ui.WorkOrderDetailActivity2"))

        activity.findViewById<android.view.View>(R.id.take_picture).performClick()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("FAULT_PHOTO", result.getStringExtra("nameCode"))
        // The returned path must point at a non-empty file on disk.
        assertTrue(File(result.getStringExtra("path")!!).length() > 0)
        // In result mode no add request reaches the server.
        assertNull(server.lastRequest("/business_photoinfo/add"))
    }

    @Test
    fun aSecondShotWaitsForTheSaveInProgress() {
        val activity = camera(Intent(RuntimeEnvironment.getApplication(), WaterMarkNewActivity::class.java))
        val shutter = activity.findViewById<android.view.View>(R.id.take_picture)
        // The second press comes while the first save is still running; it must show the wait
        // toast and must not start another upload.
        shutter.performClick()
        shutter.performClick()
        assertEquals("请等待保存完毕！", lastToast())
        waitFor { lastToast() == "已保存" }
        // Only one add request is allowed for the two presses.
        assertEquals(1, server.requests().count { it.path().endsWith("/business_photoinfo/add") })
    }

    @Test
    fun theLensSwitchesAtMostOnceASecond() {
        val activity = camera(Intent(RuntimeEnvironment.getApplication(), WaterMarkNewActivity::class.java))
        val lens = activity.findViewById<android.view.View>(R.id.change_photo)
        // The first press flips the lens from its starting side to the front one.
        lens.performClick()
        assertEquals(androidx.camera.core.CameraSelector.LENS_FACING_FRONT, activity.lensFacing)
        // An immediate second press falls inside the one-second window and is ignored, so the lens
        // stays front.
        lens.performClick()
        assertEquals(androidx.camera.core.CameraSelector.LENS_FACING_FRONT, activity.lensFacing)
    }

    @Test
    fun theOlderCamerasAdvertDialogShowsTheAdverts() {
        // Hosted on a bare Activity, so the dialog is tested apart from the camera screen.
        val dialog = com.solmeza.serviceengineer.home.ui.dialog.WaterAdDialog(Robolectric.buildActivity(Activity::class.java).setup().get())
        dialog.show()
        dialog.adapter.setData(listOf(com.solmeza.serviceengineer.home.bean.HomeBannerDataBean().apply { advertId = "ad1" }), "")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.ad_recycler_view)
        assertEquals(1, list.childCount)
        // The image view must get a real height once laid out, even before any picture is loaded.
        assertTrue(list.getChildAt(0).findViewById<android.view.View>(R.id.iv_adv_img).height > 0)
    }
}
