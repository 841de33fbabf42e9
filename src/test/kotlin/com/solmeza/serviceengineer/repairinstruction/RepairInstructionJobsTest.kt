/*
 * Covers the repair guidance fragment, the suggestion list and detail, the suggestion form and the
 * knowledge detail screen, each after signIn against the stub server. The fragment is hosted in a
 * bare AppCompatActivity. The other screens are built from intents made by intent(), which adds
 * the id extra only when one is given. Tests check both the rows shown and the JSON bodies the
 * screens post. Several wait on the last request to a path, so they depend on which request a
 * screen sends last.
 */
package com.solmeza.serviceengineer.repairinstruction

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.repairinstruction.ui.AddRepairSuggestActivity
import com.solmeza.serviceengineer.repairinstruction.ui.MainWebViewActivity
import com.solmeza.serviceengineer.repairinstruction.ui.RepairInstruDetailActivity
import com.solmeza.serviceengineer.repairinstruction.ui.RepairInstructionFragment
import com.solmeza.serviceengineer.repairinstruction.ui.RepairSuggestActivity
import com.solmeza.serviceengineer.repairinstruction.ui.RepairSuggestDetailActivity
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

/** Repair guidance, suggestions, submitting a suggestion, knowledge detail. */
@RunWith(RobolectricTestRunner::class)
class RepairInstructionJobsTest : StubServerTest() {

    /**
     * With a null id no extra is added, and the form starts as a new suggestion; a given id opens
     * that record.
     */
    private fun intent(screen: Class<*>, id: String? = null) =
        Intent(RuntimeEnvironment.getApplication(), screen).apply { id?.let { putExtra("id", it) } }

    @Test
    fun guidanceListSearchesAndOpensTheH5Page() {
        val token = signIn("engineer01")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Sets AppTheme on the host before the fragment is added, so the fragment's views are
        // inflated under that theme.
        host.setTheme(R.style.AppTheme)
        val fragment = RepairInstructionFragment.create()
        // commitNow attaches the fragment synchronously, so its view exists for the lookups below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.listAdapter.data.size == 2 }
        // Only the number of category tabs is compared; the list just supplies the count of four.
        assertEquals(listOf("全部", "发动机", "变速箱", "电气系统").size, fragment.topAdapter.data.size)

        fragment.requireView().findViewById<EditText>(R.id.et_input).setText("冷启动")
        fragment.requireView().findViewById<View>(R.id.iv_search_input).performClick()
        waitFor { fragment.listAdapter.data.size == 1 }
        assertEquals("K1001", fragment.listAdapter.data[0].id)
        // The typed text is posted as the content field of the search body.
        assertTrue(server.lastRequest("/knowledge/esearch/V1.0")!!.body().contains("\"content\":\"冷启动\""))

        fragment.onItemClick(fragment.listAdapter, fragment.requireView(), 0)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(MainWebViewActivity::class.java.name, opened.component!!.className)
        // The page URL carries the token from signIn and the guide's id.
        assertTrue(opened.getStringExtra("url")!!.endsWith("/wzmobile/fauleGuidance?token=$token&id=K1001"))

        // Another branch lists all its guidance (no category kept); 浏览量 ascending sends ascending.
        fragment.onItemClick(fragment.topAdapter, fragment.requireView(), 1)
        fragment.requireView().findViewById<View>(R.id.ll_select_company).performClick()
        // a tap one item below the wheel's middle (全部) picks the first branch
        val wheel = ShadowDialog.getLatestDialog().findViewById<View>(R.id.picker_data1)
        // Runs pending layout so the wheel has a height before the touch point is computed from
        // it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val now = android.os.SystemClock.uptimeMillis()
        // The tap lands one seventh of the wheel's height below its centre, which the wheel takes
        // as the item after the middle one.
        val y = wheel.height / 2f + wheel.height / 7f
        // A down and an up at the same time and point, dispatched straight to the wheel.
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, it, 10f, y, 0)) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // CAR is the value sent for the branch picked on the wheel.
        waitFor { server.lastRequest("/knowledge/esearch/V1.0")!!.body().contains("\"branchCompany\":\"CAR\"") }
        assertTrue(server.lastRequest("/knowledge/esearch/V1.0")!!.body().contains("\"branchCompany\":\"CAR\""))
        assertTrue(server.lastRequest("/knowledge/esearch/V1.0")!!.body().contains("\"guideitemId\":\"\""))
        fragment.requireView().findViewById<View>(R.id.tv_case_sort).performClick()
        val sort = fragment.sortPopup.contentView
        sort.findViewById<View>(R.id.llViewNumber).performClick()
        // 浏览量 alone is sent descending, and that is the direction marked
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(R.id.iv_view_num_descending, R.id.iv_view_num_ascending).map { sort.findViewById<View>(it).visibility })
        // Picking ascending and then confirming sends asc true for viewNum.
        listOf(R.id.tv_view_num_ascending, R.id.tv_confirm).forEach { sort.findViewById<View>(it).performClick() }
        waitFor { server.lastRequest("/knowledge/esearch/V1.0")!!.body().contains("\"column\":\"viewNum\"") }
        assertTrue(server.lastRequest("/knowledge/esearch/V1.0")!!.body().contains("{\"asc\":true,\"column\":\"viewNum\"}"))
        // the search cleared, both show, the less viewed first
        fragment.requireView().findViewById<EditText>(R.id.et_input).setText("")
        fragment.requireView().findViewById<View>(R.id.iv_search_input).performClick()
        // With the search cleared both guides come back, ordered by ascending view count.
        waitFor { fragment.listAdapter.data.map { it.id } == listOf("K1002", "K1001") }
        assertEquals(listOf("K1002", "K1001"), fragment.listAdapter.data.map { it.id })
        // a guide with no category shows none, not the one its row showed before
        server.store().add("knowledge", com.google.gson.JsonParser.parseString("""{"id": "K1003", "title": "空调异响", "content": "空调异响排查", "branchCompany": "CAR",
            "knowledgeProductList": [], "publishTime": "2026-11-03 10:00:00", "createTime": "2026-11-03 10:00:00", "viewNum": 1, "viewLevel": "0"}""").asJsonObject)
        // Re-runs the search with the same branch and sort, which brings in K1003 and its empty
        // knowledgeProductList.
        fragment.requireView().findViewById<View>(R.id.iv_search_input).performClick()
        waitFor { fragment.listAdapter.data.size == 3 }
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // K1003, with one view, sorts first and must show an empty category label in tv_vin,
        // followed by the guide that has a category.
        assertEquals(listOf("", "变速箱"), (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_vin).text.toString() })
    }

    @Test
    fun suggestionsSearchAndOpenDetail() {
        signIn("engineer01")
        val activity = Robolectric.buildActivity(RepairSuggestActivity::class.java).setup().get()
        // The stub data holds two suggestions.
        waitFor { activity.getAdapter().data.size == 2 }
        // 排序 by creation time, oldest first
        activity.findViewById<View>(R.id.iv_right2).performClick()
        val sort = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Picking the creation-time tab and confirming puts RS202611010001 first.
        listOf(R.id.create_time_tab, R.id.confirm_button).forEach { sort.findViewById<View>(it).performClick() }
        waitFor { activity.getAdapter().data.firstOrNull()?.id == "RS202611010001" }
        assertEquals(listOf("RS202611010001", "RS202611050002"), activity.getAdapter().data.map { it.id })

        activity.findViewById<View>(R.id.iv_right1).performClick()
        // getPopup returns the search popup that iv_right1 opened.
        val popup = activity.getPopup().contentView
        popup.findViewById<EditText>(R.id.et_content).setText("冷启动")
        popup.findViewById<View>(R.id.tv_search).performClick()
        waitFor { activity.getAdapter().data.size == 1 }
        assertEquals("RS202611010001", activity.getAdapter().data[0].id)

        activity.onItemClick(activity.getAdapter(), activity.findViewById(R.id.rv_list), 0)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(RepairSuggestDetailActivity::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(RepairSuggestDetailActivity::class.java, opened).setup().get()
        // The detail loads asynchronously, and a filled create time marks the load as done.
        waitFor { detail.findViewById<TextView>(R.id.tv_create_time).text.isNotEmpty() }
        assertEquals("2026-11-01 10:00:00", detail.findViewById<TextView>(R.id.tv_create_time).text.toString())
        assertEquals("已补充到维修指导。", detail.findViewById<TextView>(R.id.tv_reply_content).text.toString())
        // Tapping the attached video plays it.
        val photos = detail.findViewById<RecyclerView>(R.id.rv_photo)
        // Exact measure specs give the grid a real size so that position 0 gets bound.
        photos.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        photos.layout(0, 0, 800, 400)
        photos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The started player's url ends with the attached video's file name.
        assertTrue(shadowOf(detail).nextStartedActivity.getStringExtra("url")!!.endsWith("cold-start.mp4"))
    }

    @Test
    fun aSuggestionsPageRetriedAfterAFailedLoadMoreIsNotSkipped() {
        signIn("engineer01")
        // Eighteen copies plus the two seeded suggestions make twenty, which is two full pages of
        // ten.
        addCopies("repairSuggests", "RS202611010001", 18)
        val activity = Robolectric.buildActivity(RepairSuggestActivity::class.java).setup().get()
        waitFor { activity.getAdapter().data.size == 10 }
        val more = activity.getAdapter().loadMoreModule
        // Makes one load of page 2 fail. If the retry skipped that page it would ask for page 3,
        // which is empty, and the list would stay at ten.
        failALoadMore(more)
        more.loadMoreToLoading()
        waitFor { activity.getAdapter().data.size == 20 }
        assertEquals(20, activity.getAdapter().data.size)
    }

    @Test
    fun submitANewSuggestionWithTheVehicleLookedUp() {
        signIn("engineer01")
        // The list stays open so the new suggestion can be seen arriving in it after the submit.
        val list = Robolectric.buildActivity(RepairSuggestActivity::class.java).setup().get()
        waitFor { list.getAdapter().data.size == 2 }
        val activity = Robolectric.buildActivity(AddRepairSuggestActivity::class.java, intent(AddRepairSuggestActivity::class.java)).setup().get()
        // The new suggestion id is fetched asynchronously.
        waitFor { activity.getSuggestId().isNotEmpty() }
        assertTrue(activity.getSuggestId().startsWith("RS"))

        val vin = activity.findViewById<EditText>(R.id.et_vin)
        vin.setText("LZZ1BBNF6PW123456")
        // The vehicle lookup runs when the VIN field loses focus, so the listener is called
        // directly.
        vin.onFocusChangeListener.onFocusChange(vin, false)
        // The lookup writes the vehicle type into tv_car_type.
        waitFor { activity.findViewById<TextView>(R.id.tv_car_type).text.contains("WP10.375") }

        // Both the submit button and the content field must be laid out with a non-zero height.
        assertTrue(activity.findViewById<View>(R.id.qmui_commit).height > 0 && activity.findViewById<View>(R.id.et_content).height > 0)
        // A document picked from the file picker goes up under the suggestion's id.
        pickAnnex(activity, java.io.File(activity.cacheDir, "cold-start.pdf").apply { writeText("%PDF-1.4 steps") })
        waitFor { activity.uploadAdapter.data.size == 1 }
        activity.findViewById<View>(R.id.qmui_commit).performClick()
        // An attachment alone is not enough: empty content shows the input_suggest_mes toast and
        // nothing is saved.
        assertEquals(activity.getString(R.string.input_suggest_mes), lastToast())
        activity.findViewById<EditText>(R.id.et_content).setText("建议补充冷启动排查视频")
        activity.findViewById<View>(R.id.qmui_commit).performClick()
        waitFor { activity.isFinishing }
        val saved = server.store().find("repairSuggests", activity.getSuggestId())!!
        assertEquals("LZZ1BBNF6PW123456", saved.get("vin").asString)
        assertEquals("建议补充冷启动排查视频", saved.get("suggestContent").asString)
        // The open list reloads after the submit and shows the third suggestion.
        waitFor { list.getAdapter().data.size == 3 }
        assertEquals(3, list.getAdapter().data.size)

        // Opened from the suggestion list, it keeps its vehicle's branch and type and the file filed under it.
        list.onItemClick(list.getAdapter(), list.findViewById(R.id.rv_list), list.getAdapter().data.indexOfFirst { it.id == activity.getSuggestId() })
        val detail = Robolectric.buildActivity(RepairSuggestDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tv_create_time).text.isNotEmpty() }
        assertEquals("所属分公司：华东分公司", detail.findViewById<TextView>(R.id.tv_branch_name).text.toString())
        assertEquals("车型：WP10.375", detail.findViewById<TextView>(R.id.tv_car_type).text.toString())
        // One attachment, the uploaded PDF, is filed under the suggestion.
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.rv_photo).adapter!!.itemCount)
    }

    @Test
    fun eachDeletedDocumentLeavesTheList() {
        signIn("engineer01")
        val activity = Robolectric.buildActivity(AddRepairSuggestActivity::class.java, intent(AddRepairSuggestActivity::class.java)).setup().get()
        waitFor { activity.getSuggestId().isNotEmpty() }
        listOf("a", "b", "c").forEach { name ->
            pickAnnex(activity, java.io.File(activity.cacheDir, "$name.pdf").apply { writeText("%PDF-1.4 $name") })
            // Waiting on each pick keeps the three rows in the order a, b, c.
            waitFor { activity.uploadAdapter.data.any { it.name == name } }
        }
        // Removes rows a and b through their iv_delete buttons, which must leave only c in the
        // adapter.
        deleteTheFirstTwoRows(activity.findViewById(R.id.rv_photo), R.id.iv_delete)
        assertEquals(listOf("c"), activity.uploadAdapter.data.map { it.name })
    }

    @Test
    fun editingADraftLoadsItAndKnowledgeDetailShowsIt() {
        signIn("engineer01")
        val edit = Robolectric.buildActivity(AddRepairSuggestActivity::class.java,
            intent(AddRepairSuggestActivity::class.java, "RS202611050002")).setup().get()
        // Given an id, the form loads the draft, and the VIN appearing marks the load as done.
        waitFor { edit.findViewById<EditText>(R.id.et_vin).text.isNotEmpty() }
        assertEquals("LZZ1BBNF6PW654321", edit.findViewById<EditText>(R.id.et_vin).text.toString())
        // The draft keeps its own id, and no new one is generated.
        assertEquals("RS202611050002", edit.getSuggestId())

        val detail = Robolectric.buildActivity(RepairInstruDetailActivity::class.java,
            intent(RepairInstruDetailActivity::class.java, "K1001")).setup().get()
        // The knowledge detail loads by the id K1001, and its title filling marks the load as
        // done.
        waitFor { detail.findViewById<TextView>(R.id.tv_announce_title).text.isNotEmpty() }
        assertEquals("发动机冷启动困难排查", detail.findViewById<TextView>(R.id.tv_announce_title).text.toString())
    }
}
