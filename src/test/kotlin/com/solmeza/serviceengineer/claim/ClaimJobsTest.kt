/*
 * Drives the claim application screens under Robolectric against the stub server from
 * StubServerTest, checking both what each screen sends and how the stored records change. Every
 * test except the claims-tab one signs in with a role code first. Each then builds activities or
 * hosts fragments, waits on the server's request log or on adapter contents, and asserts on the
 * views and on the server's store. The detail screen is built from the intent the list itself
 * started, so its extras match what the list passes. Decisions taken there change the store, and
 * later list reloads read those changes back.
 */
package com.solmeza.serviceengineer.claim

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.claim.ui.ReplaySearchActivity
import com.solmeza.serviceengineer.claim.ui.ReplaySearchChirdFragment
import com.solmeza.serviceengineer.claim.ui.ReplaySearchDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest

/** Approve, reject or refuse claim-related applications; the claims tab. */
@RunWith(RobolectricTestRunner::class)
class ClaimJobsTest : StubServerTest() {

    /**
     * Builds a bare AppCompatActivity through its full lifecycle and adds the fragment with
     * commitNow, so the fragment's view exists when this returns. The host is returned so tests
     * can read the intents it started or drive its fragment manager.
     */
    private fun host(fragment: androidx.fragment.app.Fragment): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    /**
     * The role code is set on the shared session after signing in, so screens built afterwards
     * read it.
     */
    private fun signInAsSolmeza() {
        signIn("solmeza01")
        app.base.UserSession.instance.setRoleCode("SOLMEZA")
    }

    @Test
    fun openApplicationsListAndApproveOneWithARemark() {
        signInAsSolmeza()
        val applications = Robolectric.buildActivity(ReplaySearchActivity::class.java).setup().visible().get()
        // The list searches as soon as it is created; waiting for that first request keeps the
        // sort clicks from racing the initial load.
        waitFor { server.lastRequest("/ApplyRecord/search") != null }
        // 排序 by creation time, newest first
        applications.findViewById<View>(R.id.replay_search_sort_iv).performClick()
        // The sort choices live in a popup window, reached through the application shadow's latest
        // popup rather than through the activity's views.
        val sort = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Picks creation time, then descending, then confirms; with the stub data this puts AP1002
        // before AP1001.
        listOf(R.id.create_time_tab, R.id.create_time_desc_text, R.id.confirm_button).forEach { sort.findViewById<View>(it).performClick() }
        // The activity's first child list fragment is the open one, whose adapter the searches
        // refill.
        val open = applications.supportFragmentManager.fragments.filterIsInstance<ReplaySearchChirdFragment>().first()
        waitFor { open.adapter.data.map { it.id } == listOf("AP1002", "AP1001") }
        assertEquals(listOf("AP1002", "AP1001"), open.adapter.data.map { it.id })
        // the search popup: an application number typed in its 申请单号 field
        applications.findViewById<View>(R.id.replay_search_search_iv).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // The branch dialog appears only once the popup's lists have loaded; waiting for it keeps
        // the later branch click from finding it null.
        waitFor { (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as app.apply.ApplySearchPopWindow).branchDialog != null }
        popup.findViewById<EditText>(R.id.tv_type).setText("AP1001")
        popup.findViewById<View>(R.id.bt_confirm).performClick()
        waitFor { open.adapter.data.map { it.id } == listOf("AP1001") }
        assertEquals(listOf("AP1001"), open.adapter.data.map { it.id })
        // no 分公司 picked sends none; picked (河南, the wheel's last), it lists only that branch's
        assertTrue(!server.lastRequest("/ApplyRecord/search")!!.body().contains("branch"))
        applications.findViewById<View>(R.id.replay_search_search_iv).performClick()
        // Reset clears the typed number first, so the chosen branch alone filters the next search.
        listOf(R.id.bt_reset, R.id.tv_branch).forEach { popup.findViewById<View>(it).performClick() }
        val wheel = ShadowDialog.getLatestDialog().findViewById<View>(R.id.picker_data1)
        // Idling the main looper lets the freshly shown wheel lay out before it is touched.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val now = android.os.SystemClock.uptimeMillis()
        // A down and an up at the same instant, far down the wheel, act as a tap on its lowest
        // entry, the branch named above.
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, it, 10f, 10_000f, 0)) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        popup.findViewById<View>(R.id.bt_confirm).performClick()
        waitFor { open.adapter.data.map { it.id } == listOf("AP1002") }
        assertEquals(listOf("AP1002"), open.adapter.data.map { it.id })

        // A second open list in a host this test owns, so the activity started by a row click can
        // be read from that host.
        val fragment = ReplaySearchChirdFragment.newInstance("doing")
        val host = host(fragment)
        waitFor { fragment.adapter.data.size == 2 }
        // Both lists are compared sorted, because this list was loaded with no sort chosen.
        assertEquals(listOf("AP1002", "AP1001").sorted(), fragment.adapter.data.map { it.id }.sorted())
        val position = fragment.adapter.data.indexOfFirst { it.id == "AP1001" }
        // Calls the click handler directly with the row's position, so the list needs no layout.
        fragment.onItemClick(fragment.adapter, fragment.requireView(), position)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(ReplaySearchDetailActivity::class.java.name, opened.component!!.className)
        // Rows of the open list pass tab "1"; the other test shows that tab "2" hides the decision
        // buttons.
        assertEquals("1", opened.getStringExtra("currentTab"))

        // The attachments are added to the stored record before the detail opens, so its first
        // load returns two files.
        server.store().find("applyRecords", "AP1001")!!.add("attachments", com.google.gson.JsonParser.parseString(
            """[{"name": "现场照片", "attachmentSuffix": "jpg"}, {"name": "外出报价", "attachmentSuffix": "pdf"}]"""))
        val detail = Robolectric.buildActivity(ReplaySearchDetailActivity::class.java, opened).setup().visible().get()
        waitFor { server.lastRequest("/preApplyAuthorization/AP1001") != null }
        // each file on its own line, its 下载 whole
        val files = detail.findViewById<android.view.ViewGroup>(R.id.annex_ll)
        waitFor { files.childCount == 2 }
        // A positive width for each download button shows that neither row squeezed its button to
        // nothing.
        assertEquals(listOf(true, true), (0..1).map { files.getChildAt(it).findViewById<View>(R.id.btn_download).width > 0 })
        // the button under the caption 通过 is as high as its row
        detail.findViewById<View>(R.id.manager_order_iv).also { assertTrue(it.height > 0 && it.isShown) }.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Confirming with an empty remark only shows a toast; no approval request is sent.
        dialog.findViewById<View>(R.id.dialog_confirm).performClick()
        assertEquals("请填写审批意见", lastToast())
        assertEquals(null, server.lastRequest("/applyOrder/approval"))

        detail.findViewById<View>(R.id.manager_order_iv).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.dialog_remark).setText("同意维修")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        // The detail finishes only after the approval succeeds; the store then holds the status,
        // the remark and tab index "2".
        waitFor { detail.isFinishing }
        val record = server.store().find("applyRecords", "AP1001")!!
        assertEquals("APPROVED", record.get("status").asString)
        assertEquals("同意维修", record.get("approvalRemark").asString)
        assertEquals("2", record.get("tabIndex").asString)
        // The open list behind reloads without it.
        waitFor { fragment.adapter.data.size == 1 }
        assertEquals("AP1002", fragment.adapter.data.single().id)

        // 15 open: the list pages by ten, each page lets it ask for the next, the empty third ends it
        addCopies("applyRecords", "AP1002", 14) { addProperty("createTime", "2026-12-${9 + it} 08:00:00") }
        val paged = ReplaySearchChirdFragment.newInstance("doing").also { host(it) }
        waitFor { paged.adapter.data.size == 10 }
        // The pages hold 10 and then 5 rows; the third page request comes back empty and ends the
        // paging.
        pagesToTheEnd(paged.adapter, 15, "/ApplyRecord/search", "\"current\":3")
    }

    @Test
    fun rejectAndRefuseGoToTheirOwnEndpointsAndAHandledApplicationStaysAsItIs() {
        signInAsSolmeza()
        // Opens a detail as if from the open tab, types the remark into the latest dialog and
        // confirms. It waits until the screen finishes or shows the already-handled toast, so it
        // returns for both a first decision and a repeated one.
        fun decide(id: String, button: Int, remark: String): ReplaySearchDetailActivity {
            val start = Intent(RuntimeEnvironment.getApplication(), ReplaySearchDetailActivity::class.java)
                .putExtra("id", id).putExtra("type", "APPLY_OUT").putExtra("currentTab", "1")
            val detail = Robolectric.buildActivity(ReplaySearchDetailActivity::class.java, start).setup().get()
            detail.findViewById<View>(button).performClick()
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.dialog_remark).setText(remark)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
            waitFor { detail.isFinishing || lastToast() == "申请单已处理" }
            return detail
        }
        val refused = decide("AP1002", R.id.manager_refuse_iv, "资料不全")
        // The outside-work details come from their own /applyOuter request, so the cost text is
        // awaited on its own.
        waitFor { refused.findViewById<TextView>(R.id.replay_expect_cost).text.isNotEmpty() }
        assertNotNull(server.lastRequest("/applyOuter/AP1002"))
        assertEquals("预估外出费用：800.0", refused.findViewById<TextView>(R.id.replay_expect_cost).text.toString())
        assertEquals("外出派工单.pdf", refused.findViewById<TextView>(R.id.tv_file_name).text.toString())
        // The refuse button posts to /applyOrder/rejected, and the record becomes REJECTED.
        assertEquals("REJECTED", server.store().find("applyRecords", "AP1002")!!.get("status").asString)
        assertNotNull(server.lastRequest("/applyOrder/rejected"))

        // A second decision on the handled record calls /applyOrder/refused, but the screen stays
        // open and the stored status is unchanged.
        val again = decide("AP1002", R.id.manager_broken_iv, "重复提交")
        assertTrue(!again.isFinishing)
        assertEquals("REJECTED", server.store().find("applyRecords", "AP1002")!!.get("status").asString)
        assertNotNull(server.lastRequest("/applyOrder/refused"))
        // Opened from the handled tab, it offers no decision.
        val handled = Robolectric.buildActivity(ReplaySearchDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            ReplaySearchDetailActivity::class.java).putExtra("id", "AP1002").putExtra("type", "APPLY_OUT").putExtra("currentTab", "2")).setup().visible().get()
        // Opened with tab "2", the detail keeps the approve button hidden.
        assertTrue(!handled.findViewById<View>(R.id.manager_order_iv).isShown)
    }

    @Test
    fun theSearchPopupDismissedBeforeItsListsCameLoadsThemWhenReopened() {
        signInAsSolmeza()
        val applications = Robolectric.buildActivity(ReplaySearchActivity::class.java).setup().visible().get()
        waitFor { server.lastRequest("/ApplyRecord/search") != null }
        val search = applications.findViewById<View>(R.id.replay_search_search_iv)
        search.performClick()
        // dismissed at once: the main looper is paused, so no answer has come yet
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as app.apply.ApplySearchPopWindow
        // Dismissing the popup before the looper runs leaves its list requests unanswered. Showing
        // the same instance again and then getting a branch dialog shows that it loads its lists
        // when reopened.
        popup.dismiss()
        search.performClick()
        waitFor { popup.branchDialog != null }
        assertNotNull(popup.branchDialog)
    }

    @Test
    fun aListWhoseViewIsMadeAgainAsksForItsRowsAgain() {
        signInAsSolmeza()
        val fragment = ReplaySearchChirdFragment.newInstance("doing")
        val host = host(fragment)
        waitFor { fragment.adapter.data.size == 2 }
        // Counts every search request so far by path suffix, so a reload can be told apart from
        // the first load.
        val asked = { server.requests().count { it.fullPath().endsWith("/ApplyRecord/search") } }
        val before = asked()
        // Detaching and reattaching destroys and recreates the fragment's view without making a
        // new fragment; exactly one more search must follow.
        host.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        host.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        waitFor { asked() == before + 1 }
        assertEquals(before + 1, asked())
    }

    @Test
    fun claimsTabShowsItsLayout() {
        // No sign-in is done here: the tab is only inflated and its view checked.
        val fragment = ClaimFragment.create()
        host(fragment)
        assertNotNull(fragment.view)
    }
}
