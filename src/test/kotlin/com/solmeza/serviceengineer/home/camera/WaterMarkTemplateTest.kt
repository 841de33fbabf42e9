/*
 * Walks the watermark template editors, each screen started from the intent the previous one
 * queued, as Android would. Changes are read back through template(), which parses the JSON the
 * editors store under watermark plus the template number. The long test chains camera, editor,
 * remark, logo and style screens. It then resumes the camera to see the stored template applied.
 * The other tests cover the place picker, the item-count rule, the locked default template, the
 * remark history and logo selection.
 */
package com.solmeza.serviceengineer.home.camera

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.PrefsCache
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.google.gson.Gson
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.WaterMrakDataBean
import com.solmeza.serviceengineer.home.ui.EditViewWaterMarkActivity
import com.solmeza.serviceengineer.home.ui.EditWaterMarkAcitivity
import com.solmeza.serviceengineer.home.ui.WaterEditLogoActivity
import com.solmeza.serviceengineer.home.ui.WaterMarkLocationActivity
import com.solmeza.serviceengineer.home.ui.WaterMarkLogoSelectActivity
import com.solmeza.serviceengineer.home.ui.WaterMarkNewActivity
import com.solmeza.serviceengineer.home.ui.WaterMarkRemarkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest

/** Pick and customise a watermark template, and the rules of its editors. */
@RunWith(RobolectricTestRunner::class)
class WaterMarkTemplateTest : StubServerTest() {

    /**
     * Runs before each test, so every screen is built for user 100001 with location consent
     * already given.
     */
    @Before
    fun signInEngineer() {
        signIn("engineer01")
        app.base.UserSession.instance.setUserId("100001")
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true)
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true)
    }

    /**
     * Sends a raw down and up pair at one point, 50 ms apart. This goes through the view's touch
     * handling, which performClick bypasses.
     */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    /** The screen the given one started, started as Android would start it. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Takes the next queued intent off the shadow's queue, so each call sees a different
        // started screen. The class check fails the test before an unexpected screen is built.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Reads the stored template as it stands now; for example, template(1) parses the value under
     * watermark1.
     */
    private fun template(number: Int): WaterMrakDataBean =
        Gson().fromJson(PrefsCache.getInstance().get("watermark$number", "") as String, WaterMrakDataBean::class.java)

    @Test
    fun customiseTheFirstTemplateFromTheCamera() {
        // The controller is kept so the camera can be paused and resumed after the editors have
        // saved.
        val controller = Robolectric.buildActivity(WaterMarkNewActivity::class.java).setup()
        val camera = controller.get()
        tap(camera.findViewById(R.id.drag_ll))
        val edit = next(camera, EditWaterMarkAcitivity::class.java)
        // Tapping the first template's plate opens the editor for template 1.
        assertEquals(1, edit.intent.getIntExtra("water_num", -1))

        edit.findViewById<CheckBox>(R.id.switch_time).performClick()
        // The toggle is saved at once, before the editor is left.
        assertFalse(template(1).isShowTime)

        edit.findViewById<View>(R.id.change_remark).performClick()
        val remark = next(edit, WaterMarkRemarkActivity::class.java)
        remark.findViewById<EditText>(R.id.edit_input).setText("更换制动片")
        remark.findViewById<View>(R.id.sure_tv).performClick()
        assertTrue(remark.isFinishing)

        edit.findViewById<View>(R.id.change_logo).performClick()
        val logo = next(edit, WaterEditLogoActivity::class.java)
        // the editor's title and 保存 are dark on its light page
        assertTrue(logo.findViewById<TextView>(R.id.right_title).currentTextColor != android.graphics.Color.WHITE)
        logo.findViewById<View>(R.id.bottom_size_text).performClick()
        val select = next(logo, WaterMarkLogoSelectActivity::class.java)
        waitFor { select.adapter.data.isNotEmpty() }
        // The shared logos only: another user's upload is not offered
        assertEquals(listOf("cl-601", "cl-602"), select.adapter.data.map { it.advertId })
        val list = select.findViewById<RecyclerView>(R.id.ad_recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // an offered logo shows its picture, as an uploaded one does
        fun picture(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ImageView>(R.id.bg_img).drawable
        // The picture loads asynchronously, so the test waits for the first row's drawable to
        // appear.
        waitFor { picture(0) != null }
        assertNotNull(picture(0))
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.view_click)
        // The row must have a height, so the click lands on a laid-out view.
        assertTrue(row.height > 0)
        // Row 1 is cl-602, the logo later expected in the template.
        row.performClick()
        select.findViewById<View>(R.id.sure_tv).performClick()
        assertTrue(select.isFinishing)
        assertEquals("cl-602", template(1).logo)
        assertEquals("更换制动片", template(1).remark)

        edit.findViewById<View>(R.id.change_size_color).performClick()
        val style = next(edit, EditViewWaterMarkActivity::class.java)
        // The slider's end gives a stored text size of 28; the alpha slider's end is 255.
        style.findViewById<android.widget.SeekBar>(R.id.size_seekbar).progress = 100
        style.findViewById<android.widget.SeekBar>(R.id.text_alpha_seekbar).progress = 255
        val swatches = style.findViewById<RecyclerView>(R.id.recycler_backgroud_color)
        swatches.measure(0, 0); swatches.layout(0, 0, 1080, 200)
        // Swatch position 4 is the red one, stored as backColor E1050C.
        val red = swatches.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.rl_color_bg)
        assertTrue(red.width > 0)
        red.performClick()
        style.findViewById<View>(R.id.tv_save).performClick()
        assertEquals(28f, template(1).textSize)
        assertEquals("E1050C", template(1).backColor)
        // Saving the style must keep the logo chosen earlier.
        assertEquals("cl-602", template(1).logo)

        // Pause then resume makes the camera reread the stored template. The available-advert
        // request carrying cl-602 confirms that the new logo is in use.
        controller.pause().resume()
        waitFor { server.lastRequest("/business_advert/available")?.query()?.contains("advertId=cl-602") == true }
        assertEquals("更换制动片", camera.findViewById<TextView>(R.id.water_one_remark).text.toString())
        // The time switched off earlier hides the whole time row.
        assertEquals(View.GONE, camera.findViewById<View>(R.id.ll_time).visibility)
        assertEquals(28f, camera.findViewById<TextView>(R.id.water_one_remark).textSize)
        // the alpha slider's end is hex FF: the text is drawn fully opaque
        assertEquals(255, android.graphics.Color.alpha(camera.findViewById<TextView>(R.id.water_one_remark).currentTextColor))
    }

    @Test
    fun theThirdTemplateOpensItsEditorFromTheCamera() {
        val camera = Robolectric.buildActivity(WaterMarkNewActivity::class.java).setup().get()
        camera.findViewById<View>(R.id.water_tab_three).performClick()
        // Idling lets the template switch finish, so the third plate has a height before it is
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val plate = camera.findViewById<View>(R.id.ll_draw)
        assertTrue(plate.height > 0)
        tap(plate)
        assertEquals(3, next(camera, EditWaterMarkAcitivity::class.java).intent.getIntExtra("water_num", -1))
    }

    @Test
    fun theCurrentAddressRowStampsTheAddressAlone() {
        val edit = editor(1)
        edit.findViewById<View>(R.id.change_location).performClick()
        // the map and place-search consent the app gives once the user has agreed
        app.nav.initAmapPrivacy(RuntimeEnvironment.getApplication())
        val place = next(edit, WaterMarkLocationActivity::class.java)
        // No satellite fix or place search on this host: the test hands the screen what the SDKs would
        place.activate { }
        place.onLocationChanged(AMapLocation("gps").apply {
            latitude = 36.0671; longitude = 120.3826; address = "山东省青岛市市南区香港中路10号"; errorCode = 0
        })
        place.onPoiSearched(PoiResult.createPagedResult(PoiSearch.Query("", "", ""), null, null, null, 40, 1,
            arrayListOf(PoiItem("p1", LatLonPoint(36.0672, 120.3827), "香港中路10号", "市南区"))), 1000)
        val rows = place.findViewById<ListView>(R.id.listview)
        // Two rows: the current-address row plus the single place found.
        assertEquals(2, rows.adapter.count)
        // The place row is picked first, then the current-address row; the later pick must replace
        // the earlier one.
        rows.performItemClick(null, 1, 1)
        rows.performItemClick(null, 0, 0)
        place.findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(place.isFinishing)
        // The default "x" tells a missing key apart from the stored empty value, which means no
        // place is prefixed.
        assertEquals("", PrefsCache.getInstance().get("selectLocation", "x"))
    }

    private fun editor(number: Int) = Robolectric.buildActivity(EditWaterMarkAcitivity::class.java,
        android.content.Intent(RuntimeEnvironment.getApplication(), EditWaterMarkAcitivity::class.java).putExtra("water_num", number)).setup().get()

    @Test
    fun aTemplateKeepsAtLeastOneItemAndTheDefaultOneIsLocked() {
        val edit = editor(2)
        // Turning off logo, time and location leaves remark as the only item shown.
        listOf(R.id.switch_logo, R.id.switch_time, R.id.switch_location).forEach { edit.findViewById<CheckBox>(it).performClick() }
        // Turning off the last item is refused with a toast; the box stays checked and the stored
        // template keeps it.
        edit.findViewById<CheckBox>(R.id.switch_remark).performClick()
        assertEquals("最少保留一项设置", lastToast())
        assertTrue(edit.findViewById<CheckBox>(R.id.switch_remark).isChecked)
        assertTrue(template(2).isShowRemark)
        assertFalse(template(2).isShowLogo || template(2).isShowTime || template(2).isShowLocation)

        // Template 3 locks time and remark but leaves the logo free.
        val fixed = editor(3)
        assertFalse(fixed.findViewById<CheckBox>(R.id.switch_time).isEnabled)
        assertFalse(fixed.findViewById<CheckBox>(R.id.switch_remark).isEnabled)
        assertTrue(fixed.findViewById<CheckBox>(R.id.switch_logo).isEnabled)
    }

    @Test
    fun remarksNeedTextAndTheSixNewestCustomOnesAreKept() {
        // A fresh screen is built for each remark, since confirming finishes the screen.
        fun remarkScreen() = Robolectric.buildActivity(WaterMarkRemarkActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), WaterMarkRemarkActivity::class.java).putExtra("water_num", 1)).setup().get()
        val empty = remarkScreen()
        // Confirming with no text shows a toast and keeps the screen open.
        empty.findViewById<View>(R.id.sure_tv).performClick()
        assertEquals("请选择或输入备注", lastToast())
        assertFalse(empty.isFinishing)

        (1..7).forEach { number ->
            val screen = remarkScreen()
            screen.findViewById<EditText>(R.id.edit_input).setText("备注$number")
            screen.findViewById<View>(R.id.sure_tv).performClick()
        }
        assertEquals("备注7", template(1).remark)
        assertEquals(listOf("备注7", "备注6", "备注5", "备注4", "备注3", "备注2"),
            PrefsCache.getInstance().getListData("EDITMARK", String::class.java))
    }

    @Test
    fun aLogoMustBeChosenAndUsersSeeTheirOwnUploads() {
        // User 100002 also sees their own upload, cl-611, after the shared logos.
        app.base.UserSession.instance.setUserId("100002")
        val select = Robolectric.buildActivity(WaterMarkLogoSelectActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), WaterMarkLogoSelectActivity::class.java).putExtra("water_num", 1)).setup().get()
        waitFor { select.adapter.data.isNotEmpty() }
        assertEquals(listOf("cl-601", "cl-602", "cl-611"), select.adapter.data.map { it.advertId })
        // Confirming with no logo picked is refused and the screen stays open.
        select.findViewById<View>(R.id.sure_tv).performClick()
        assertEquals("请选择logo图片", lastToast())
        assertFalse(select.isFinishing)
    }
}
