/*
 * Drives the technical-support screens under Robolectric against the stub server that
 * StubServerTest provides, and checks both the screens and the records the server stores. The
 * first test loads the list, opens a row and filters it with the search popup. The second test has
 * a SOLMEZA user reply with photos, then an ENGINEER user opens the same request and marks it
 * solved. Status checks go through status(), which reads the server's store directly, so they
 * confirm what the screens sent rather than what they show. Each user is signed in and then given
 * a role code, and the detail screen is opened only after that.
 */
package com.solmeza.serviceengineer.techsupport

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.UserSession
import com.solmeza.serviceengineer.R
import io.reactivex.plugins.RxJavaPlugins
import com.solmeza.serviceengineer.techsupport.ui.TechSupportChildFragment
import com.solmeza.serviceengineer.techsupport.ui.TechSupportDetailActivity
import com.solmeza.serviceengineer.techsupport.ui.TechnicalSupportActivity
import com.solmeza.serviceengineer.techsupport.ui.TechnicalSupportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest

/** Browse support requests by status; follow up: reply, mark solved or not, evaluate. */
@RunWith(RobolectricTestRunner::class)
class TechSupportFollowUpTest : StubServerTest() {

    /**
     * Reads supportStatus straight from the stub server's "techSupports" records; the !! fails the
     * test at once if no record has that id.
     */
    private fun status(id: String) = server.store().find("techSupports", id)!!.get("supportStatus").asString

    /**
     * Starts the detail screen for one request id and returns only once it has loaded.
     */
    private fun openDetail(id: String): TechSupportDetailActivity {
        // As TechSupportChildFragment opens a tapped request.
        val intent = Intent(RuntimeEnvironment.getApplication(), TechSupportDetailActivity::class.java).putExtra("techId", id)
        val activity = Robolectric.buildActivity(TechSupportDetailActivity::class.java, intent).setup().get()
        // The question text fills only after the detail response arrives, so an empty field means
        // the screen is still loading.
        waitFor { activity.findViewById<TextView>(R.id.tv_question).text.isNotEmpty() }
        return activity
    }

    /**
     * Covers three things in order: closing the list while its request is still pending, opening a
     * row from the list, and searching the list.
     */
    @Test
    fun requestsListedAndOneOpened() {
        signIn("solmeza01")
        // The role code is set after signIn, so the screens read SOLMEZA for this user.
        UserSession.instance.setRoleCode("SOLMEZA")
        // Back right after the list asks closes the screen quietly (no error from the cancelled call).
        val errors = mutableListOf<Throwable>()
        // Catches any error that RxJava cannot deliver to a subscriber, which is where an error
        // from the cancelled list call would end up.
        RxJavaPlugins.setErrorHandler { errors += it }
        val left = Robolectric.buildActivity(TechnicalSupportActivity::class.java).setup()
        left.get().findViewById<View>(R.id.iv_back).performClick()
        // The list request may still be pending when the activity is destroyed, so destroying it
        // is what cancels the call.
        left.pause().stop().destroy()
        // Restores RxJava's default handler before asserting, so a failed assert does not leave
        // errors being swallowed in later tests.
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), errors)

        // HomeFragment starts TechnicalSupportActivity for SOLMEZA users.
        val activity = Robolectric.buildActivity(TechnicalSupportActivity::class.java).setup().visible().get()
        // single() fails if the activity holds no TechnicalSupportFragment or more than one.
        val host = activity.supportFragmentManager.fragments.filterIsInstance<TechnicalSupportFragment>().single()
        // Page 0 of the host is taken to be the tab that lists every request.
        val all = host.fragments[0] as TechSupportChildFragment
        // The stub server holds three requests visible to this user.
        waitFor { all.listAdapter.data.size == 3 }
        assertTrue(server.lastRequest("/technicalSupport/V1.0") != null)

        val list = all.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Gives the list an exact 800×1200 size and lays it out, so row view holders exist before
        // one is tapped; findViewHolderForAdapterPosition returns null for positions that are not
        // laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 1200)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity removes and returns the intent that was started, so this checks that
        // the tapped row passes its own id as "techId".
        assertEquals(all.listAdapter.getItem(0).id, shadowOf(activity).nextStartedActivity.getStringExtra("techId"))

        // A support code typed into the search finds that request; untouched fields filter nothing.
        host.requireView().findViewById<View>(R.id.workorder_search_iv).performClick()
        // The search options open in a PopupWindow, so the fields are looked up in its content
        // view and not in the fragment.
        val search = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        search.findViewById<EditText>(R.id.tvPopSearchOption1).setText("TS202401060002")
        search.findViewById<View>(R.id.btnPopSearchConfirm).performClick()
        // After the search only the matching request is left, so the size drops from 3 to 1.
        waitFor { all.listAdapter.data.size == 1 }
        assertEquals("TS202401060002", all.listAdapter.getItem(0).id)
    }

    /**
     * A reply with photos moves the request to WAITING_EVALUATE; the engineer's evaluation then
     * moves it to FINISHED.
     */
    @Test
    fun supporterRepliesThenEngineerEvaluates() {
        signIn("solmeza01")
        UserSession.instance.setRoleCode("SOLMEZA")
        val supporter = openDetail("TS202401050001")
        supporter.findViewById<View>(R.id.iv_feed_back).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Runs the pending layout passes on the main looper so the dialog's views have real
        // widths.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // wide enough to type in; with no photo yet, its add icon opens the gallery
        val density = supporter.resources.displayMetrics.density
        // The width limit is in dp. At density 2.0, for example, the field must be wider than 400
        // px.
        assertTrue(dialog.findViewById<View>(R.id.ed_resolve).width > 200 * density)
        dialog.findViewById<View>(R.id.select_iv).also { assertTrue(it.isShown && it.width > 0) }.performClick()
        val picker = shadowOf(supporter).nextStartedActivityForResult
        // The gallery is opened for a result, and picked photos are delivered back under request
        // code 10000.
        assertEquals(10000, picker.requestCode)
        // a photo goes up, then is deleted: one add tile is left, and it opens the gallery again
        val photo = java.io.File(supporter.cacheDir, "part.png")
        java.io.FileOutputStream(photo).use { android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // Hands back a real PNG written to the cache, as though the gallery had returned it.
        shadowOf(supporter).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
        val grid = dialog.findViewById<RecyclerView>(R.id.teach_recyclerView)
        // Two items means the uploaded photo plus the add tile.
        waitFor { grid.adapter!!.itemCount == 2 }
        // Measures with spec 0 (UNSPECIFIED) and lays the grid out at 800×800 on each call, so a
        // holder exists for the position after the data changes.
        fun tile(position: Int) = grid.apply { measure(0, 0); layout(0, 0, 800, 800) }.findViewHolderForAdapterPosition(position)!!.itemView
        tile(0).findViewById<View>(R.id.delete_tv).performClick()
        // Deleting the only photo leaves just the add tile.
        waitFor { grid.adapter!!.itemCount == 1 }
        tile(0).findViewById<View>(R.id.photo_tv).performClick()
        // This pops a second picker start; the first one was already taken at the earlier
        // nextStartedActivityForResult call.
        assertEquals(10000, shadowOf(supporter).nextStartedActivityForResult.requestCode)
        // four photos fill the grid and leave no add tile: a finger on the fourth opens no picker
        val photos = grid.adapter as com.solmeza.serviceengineer.home.adapter.TeachPhotoGridAdapter
        // Adds four photos one at a time and waits after each, counting only the items that are
        // not the "default_add" placeholder.
        for (n in 1..4) {
            Thread.sleep(1100) // a pick within a second of the last is dropped
            shadowOf(supporter).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
            waitFor { photos.data.count { it.photoKey != "default_add" } == n }
        }
        val now = android.os.SystemClock.uptimeMillis()
        // Sends a real DOWN/UP pair at (5,5) inside the fourth tile instead of calling
        // performClick, so the touch goes through the view's full touch handling.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { tile(3).findViewById<View>(R.id.photo_tv).dispatchTouchEvent(MotionEvent.obtain(now, now, it, 5f, 5f, 0)) }
        // On ACTION_UP a View posts its click, so the looper must run before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Null means no picker was started after the one popped earlier, so a full grid opens
        // nothing.
        assertNull(shadowOf(supporter).nextStartedActivityForResult)
        dialog.findViewById<EditText>(R.id.ed_resolve).setText("更换喷油器后试车")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        // The reply is sent asynchronously, so the test waits for the stored status to change.
        waitFor { status("TS202401050001") == "WAITING_EVALUATE" }
        assertEquals("更换喷油器后试车", server.store().find("techSupports", "TS202401050001")!!.get("replyRemark").asString)

        // Switches to the engineer, who evaluates the same request.
        signIn("engineer01")
        UserSession.instance.setRoleCode("ENGINEER")
        val engineer = openDetail("TS202401050001")
        assertEquals("更换喷油器后试车", engineer.findViewById<TextView>(R.id.tv_history_desc).text.toString())
        // the reply's four photos are listed with the reply, none with the request
        assertEquals(listOf(4, 0), listOf(R.id.rv_history, R.id.rv_question).map { engineer.findViewById<RecyclerView>(it).adapter!!.itemCount })
        // Solved (the default answer) finishes the request.
        assertTrue(engineer.findViewById<View>(R.id.iv_feed_back).let { it.isShown && it.height > 0 })
        engineer.findViewById<View>(R.id.iv_feed_back).performClick()
        // Waits for any change of status and then asserts the exact value, so a wrong status fails
        // with a clear message rather than a timeout.
        waitFor { status("TS202401050001") != "WAITING_EVALUATE" }
        assertEquals("FINISHED", status("TS202401050001"))
    }
}
