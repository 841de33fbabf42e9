/*
 * Covers one-key feedback end to end: the list, the add form with gallery photos and its input
 * checks, and the detail screen, all backed by the stub server's businessFeedbacks records.
 * signInAs copies the user's id, real name and mobile into UserSession; the form prefills from
 * these and the sent record carries them. galleryPick grants the media permissions, opens the
 * picker and returns a call that replays the gallery result, so one picker request can feed many
 * photos. Waits on adapter sizes or isFinishing are needed because loads and submits answer later,
 * and the 1100 ms sleeps keep taps outside the screens' one-second repeat guards.
 */
package com.solmeza.serviceengineer.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.UserSession
import com.google.gson.JsonObject
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.adapter.FeedBackListAdapter
import com.solmeza.serviceengineer.home.adapter.PhotoGridAdapter
import com.solmeza.serviceengineer.home.ui.FeedBackAddActivity
import com.solmeza.serviceengineer.home.ui.FeedBackDetaileActivity
import com.solmeza.serviceengineer.home.ui.OnkeyFeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.io.File
import java.io.FileOutputStream

/** One-key feedback: the list, a new feedback with a photo, its detail. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest : StubServerTest() {

    private fun signInAs(loginName: String) {
        // Only the sign-in token comes from signIn; the session fields below are filled from the
        // user's store record.
        signIn(loginName)
        val user = server.store().findBy("users", "loginName", loginName)!!
        UserSession.instance.setUserId(user.get("userId").asString)
        UserSession.instance.setRealName(user.get("realName").asString)
        UserSession.instance.setMobile(user.get("mobile").asString)
    }

    /** Opens the list as MainFragment's feedback button does. */
    private fun openList(): OnkeyFeedbackActivity {
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        val intent = Intent(RuntimeEnvironment.getApplication(), OnkeyFeedbackActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return Robolectric.buildActivity(OnkeyFeedbackActivity::class.java, intent).setup().get()
    }

    /**
     * Counts loaded rows from the adapter's data, whether or not they are laid out.
     */
    private fun RecyclerView.count() = (adapter as FeedBackListAdapter).data.size

    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        // Each row must be laid out within 5000 px, or the !! throws.
        return (0 until list.count()).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** The last toast's text, also when it is the app's CustomToast. */
    private fun toast(): String? = lastToast()
        ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_prompt)?.text?.toString()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the gallery from the empty form, the user allowing the media permissions; the call returned picks a photo. */
    private fun galleryPick(add: FeedBackAddActivity): () -> Unit {
        // Granted before the tap, so the picker starts without a permission prompt.
        shadowOf(add.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        add.findViewById<View>(R.id.select_iv).performClick()
        // The request is kept so every result is routed back to this same picker request.
        val picker = shadowOf(add).nextStartedActivityForResult
        val photo = File(add.cacheDir, "cab.png")
        // A real 40×40 PNG, so the screen can decode the file as an image.
        FileOutputStream(photo).use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Each call delivers the same file again as a fresh successful result.
        return { shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo))) }
    }

    @Test
    fun sendFeedbackWithAPhotoThenReadItsDetail() {
        signInAs("engineer01")
        val screen = openList()
        assertEquals("一键反馈", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.feedbackRecyclerView)
        waitFor { list.count() == 2 }
        assertEquals(listOf("处理中", "已完成"), rows(list).map { it.text(R.id.tv_state) })
        // The list is asked for the signed-in user's clientId.
        assertTrue(server.lastRequest("/business_feedback/listAll").body().contains("\"clientId\":\"100001\""))

        screen.findViewById<View>(R.id.iv_right1).performClick()
        val add = Robolectric.buildActivity(FeedBackAddActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The phone field is prefilled from the mobile set in signInAs.
        assertEquals("13800000001", add.findViewById<EditText>(R.id.phone_tv).text.toString())

        // a photo from the gallery, once the user allows the media permissions
        galleryPick(add)()
        val photos = add.findViewById<RecyclerView>(R.id.feedback_recyclerView)
        // Two tiles: the picked photo and the add tile after it.
        waitFor { photos.adapter!!.itemCount == 2 }
        assertEquals(View.VISIBLE, photos.visibility)
        // the uploaded photo opens in the viewer
        photos.measure(0, 0)
        photos.layout(0, 0, 1080, 1000)
        photos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val viewer = ShadowDialog.getLatestDialog()
        // The viewer's content root holds a container whose first child is the ViewPager2; one
        // page for one photo.
        val pager = (viewer.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewPager2
        assertEquals(1, pager.adapter!!.itemCount)
        viewer.dismiss()

        add.findViewById<EditText>(R.id.dec_et).setText("驾驶室空调不制冷，已检查冷媒正常。")
        // The text has 17 characters, punctuation included, out of 200.
        assertEquals("17/200", add.findViewById<TextView>(R.id.feedback_num_tv).text.toString())
        Thread.sleep(1100) // a tap within a second of the photo's is taken for a double tap
        add.findViewById<View>(R.id.submit_data).performClick()
        waitFor { add.isFinishing }
        assertEquals("反馈提交成功", toast())
        val sent = server.store().records("businessFeedbacks").last()
        assertEquals("驾驶室空调不制冷，已检查冷媒正常。", sent.get("content").asString)
        // clientName is the realName stored at sign-in.
        assertEquals("王建国", sent.get("clientName").asString)
        assertEquals(1, sent.getAsJsonArray("photos").size())
        // The photo is sent as the URL of a file uploaded beforehand.
        assertTrue(sent.getAsJsonArray("photos")[0].asJsonObject.get("photoUrl").asString.contains("/files/"))

        // the list reloads on the success event and shows the new feedback first
        waitFor { list.count() == 3 }
        val first = rows(list).first()
        assertEquals("待处理", first.text(R.id.tv_state))
        // A non-zero height shows the row is laid out, so the click below lands on a real view.
        assertTrue(first.findViewById<View>(R.id.rl_conten).height > 0)
        first.findViewById<View>(R.id.rl_conten).performClick()
        val opened = shadowOf(screen).nextStartedActivity
        // The detail screen is opened with the new record's id.
        assertEquals(sent.get("feedbackId").asString, opened.getStringExtra("feedbackId"))
        val detail = Robolectric.buildActivity(FeedBackDetaileActivity::class.java, opened).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.feedback_state).text.isNotEmpty() }
        assertEquals("待处理", detail.findViewById<TextView>(R.id.feedback_state).text.toString())
        assertEquals("13800000001", detail.findViewById<TextView>(R.id.phone_tv).text.toString())
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.feedback_recyclerView).adapter!!.itemCount)
        // An unhandled feedback shows no answer block.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.deal_status_context).visibility)
    }

    @Test
    fun tenPhotosAreEachAPhoto_andADeleteBringsBackTheAddTile() {
        signInAs("engineer01")
        // Built with no intent, straight on the form.
        val add = Robolectric.buildActivity(FeedBackAddActivity::class.java).setup().get()
        val pick = galleryPick(add)
        val photos = add.findViewById<RecyclerView>(R.id.feedback_recyclerView)
        val grid = photos.adapter as PhotoGridAdapter
        for (n in 1..10) {
            Thread.sleep(1100) // a pick within a second of the last is dropped
            pick()
            // Counts photos only, leaving out the default_add tile.
            waitFor { grid.data.count { it.photoKey != "default_add" } == n }
        }
        // Ten photos fill all ten tiles, so no add tile is left.
        assertEquals(10, grid.itemCount)
        fun tile(position: Int) = photos.apply { measure(0, 0); layout(0, 0, 1080, 1000) }.findViewHolderForAdapterPosition(position)!!.itemView
        // the tenth is a photo: it has its delete, and a finger on it opens no picker
        assertEquals(View.VISIBLE, tile(9).findViewById<View>(R.id.iv_delete_photo).visibility)
        val now = android.os.SystemClock.uptimeMillis()
        // A real touch on the tenth tile's add image, rather than performClick, so the tile's own
        // touch handling decides.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { tile(9).findViewById<View>(R.id.iv_add_photo).dispatchTouchEvent(MotionEvent.obtain(now, now, it, 5f, 5f, 0)) }
        shadowOf(android.os.Looper.getMainLooper()).idle() // the view posts its click
        // No picker started: a tile holding a photo does not act as the add tile.
        assertNull(shadowOf(add).nextStartedActivityForResult)
        // a delete brings the add tile back, and 提交 sends the nine shown
        tile(0).findViewById<View>(R.id.iv_delete_photo).performClick()
        // The delete leaves nine photos and the add tile returns at the end, again ten tiles.
        assertEquals("default_add", grid.data.last().photoKey)
        assertEquals(10, grid.itemCount)
        add.findViewById<EditText>(R.id.dec_et).setText("驾驶室空调不制冷，已检查冷媒正常。")
        Thread.sleep(1100)
        add.findViewById<View>(R.id.submit_data).performClick()
        waitFor { add.isFinishing }
        // Only the nine photos shown are sent.
        assertEquals(9, server.store().records("businessFeedbacks").last().getAsJsonArray("photos").size())
    }

    @Test
    fun phoneAndContentAreCheckedBeforeSending() {
        signInAs("engineer01")
        val add = Robolectric.buildActivity(FeedBackAddActivity::class.java).setup().get()
        val phone = add.findViewById<EditText>(R.id.phone_tv)
        val content = add.findViewById<EditText>(R.id.dec_et)
        val submit = add.findViewById<View>(R.id.submit_data)
        fun submitShows(expected: String) {
            // Clears Robolectric's recorded toasts before each tap.
            ShadowToast.reset()
            submit.performClick()
            assertEquals(expected, toast())
        }

        // Checks run in this order: phone missing, phone malformed, content missing, content too
        // short.
        phone.setText("")
        submitShows("请添加联系电话！")
        phone.setText("12800000001")
        // A number starting with 12 is refused as a mobile number.
        submitShows("请填写正确的手机号！")
        phone.setText("13800000001")
        submitShows("请输入反馈内容")
        content.setText("太慢")
        // Two characters is under the five-character minimum.
        submitShows("反馈内容不能少于5个字")
        // No check passed, so nothing was sent and the form stays open.
        assertNull(server.lastRequest("/business_feedback/add"))
        assertFalse(add.isFinishing)
    }

    @Test
    fun aHandledFeedbackShowsTheAnswer_andTheListPagesByTen() {
        signInAs("engineer01")
        // fb-0001 is a handled feedback in the seeded store.
        val opened = Intent(RuntimeEnvironment.getApplication(), FeedBackDetaileActivity::class.java).putExtra("feedbackId", "fb-0001")
        val detail = Robolectric.buildActivity(FeedBackDetaileActivity::class.java, opened).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.feedback_state).text.isNotEmpty() }
        assertEquals("已完成", detail.findViewById<TextView>(R.id.feedback_state).text.toString())
        // A handled feedback shows its answer block with the reply text.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.deal_status_context).visibility)
        assertEquals("已优化上传重试机制，请更新至最新版本。", detail.findViewById<TextView>(R.id.deal_status_context_tv).text.toString())

        // Eleven pending feedbacks for the same client, one per day from the 10th to the 20th.
        for (day in 10..20) {
            server.store().add("businessFeedbacks", JsonObject().apply {
                addProperty("clientId", "100001"); addProperty("sourceCode", "wzyf"); addProperty("dealStatus", 0)
                addProperty("content", "反馈$day"); addProperty("createTime", "2026-12-$day 08:00:00")
            })
        }
        val screen = openList()
        val list = screen.findViewById<RecyclerView>(R.id.feedbackRecyclerView)
        waitFor { list.count() == 10 }
        // The newest createTime comes first.
        assertEquals("反馈20", rows(list).first().text(R.id.tv_value))
        // 13 is the eleven added plus the two the list held before them, paged ten at a time.
        pagesToTheEnd(list.adapter as FeedBackListAdapter, 13, "/business_feedback/listAll", "\"pageNo\":3")
    }
}
