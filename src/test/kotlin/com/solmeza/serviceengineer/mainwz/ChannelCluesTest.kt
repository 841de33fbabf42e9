/*
 * Tests channel clues against the stub server: the list (search, sort, dispatch to a person), the
 * add and edit form, and the detail screen's call, cooperation and no-intention actions. start
 * signs in engineer01 and builds any screen. clue reads a record from the server's store, so each
 * change is checked at the server. rows counts the data in the list's inner BaseQuickAdapter, and
 * row lays a list out so its items exist. views and pick find and press the newest confirm button
 * among all views in a window.
 */
package com.solmeza.serviceengineer.mainwz

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.mainwz.bean.ChannelListBean
import com.solmeza.serviceengineer.mainwz.ui.AddChannelClueActivity
import com.solmeza.serviceengineer.mainwz.ui.ChannelClueDetailActivity
import com.solmeza.serviceengineer.mainwz.ui.ChannelCluesActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest

/** Channel clues, and the channel clue status flow. */
@RunWith(RobolectricTestRunner::class)
class ChannelCluesTest : StubServerTest() {

    /**
     * Each call signs in again. setClass sets the component, so callers can pass an Intent that
     * carries only extras.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()): T {
        signIn("engineer01")
        app.base.UserSession.instance.setUsername("engineer01")
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()
    }

    /**
     * The !! fails the test on an unknown clue id.
     */
    private fun clue(id: String) = server.store().find("channelClues", id)!!

    /**
     * Counts the data of the BaseQuickAdapter under the SwipeRecyclerView's originAdapter rather
     * than the item count of the list's own adapter.
     */
    private fun rows(list: RecyclerView) = ((list as SwipeRecyclerView).originAdapter as BaseQuickAdapter<*, *>).data.size

    /**
     * An exact 1080x1920 measure and layout creates the view holders. The !! fails if the position
     * is not among the items laid out.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun browseAndDispatchChannelClues() {
        val activity = start(ChannelCluesActivity::class.java)
        // The id is set after start. It later shows up as id=100001 in the person search query.
        app.base.UserSession.instance.setUserId("100001")
        val list = activity.findViewById<RecyclerView>(R.id.channel_clue_recyclerview)
        waitFor { rows(list) > 0 }
        assertEquals(3, rows(list))
        // a search by customer name, then all again, oldest first
        fun first() = (((list as SwipeRecyclerView).originAdapter as BaseQuickAdapter<*, *>).data.first() as ChannelListBean).id
        val search = activity.findViewById<EditText>(R.id.search_channel)
        search.setText("泉城")
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        waitFor { rows(list) == 1 }
        assertEquals(1, rows(list))
        search.setText("")
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        waitFor { rows(list) == 3 }
        // The sort popup is found through the application's latest popup window.
        activity.findViewById<View>(R.id.iv_order).performClick()
        val sort = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        sort.findViewById<View>(R.id.create_time_asc_text).performClick()
        sort.findViewById<View>(R.id.confirm_button).performClick()
        // With oldest first, clue 6003 heads the list.
        waitFor { rows(list) == 3 && first() == "6003" }
        assertEquals("6003", first())
        // Selects position 1 after the sort. The dispatch below shows this is clue 6001.
        row(list, 1).findViewById<CheckBox>(R.id.channelSelectItemIv).performClick()
        activity.findViewById<TextView>(R.id.assignment).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val people = dialog.findViewById<RecyclerView>(R.id.channel_person_recyclerview)
        waitFor { rows(people) > 0 }
        assertEquals(2, rows(people))
        // Picks the second person before searching, so the test can check the pick does not
        // survive the reload.
        row(people, 1).findViewById<View>(R.id.selected_content).performClick()
        // a search by name offers the one person it finds
        dialog.findViewById<EditText>(R.id.search_person).apply { setText("冯") }.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        waitFor { rows(people) == 1 }
        assertTrue(server.lastRequest("/getNewUser")!!.query().contains("keyWord="))
        // a pull on the list reloads it for the typed name, and the spinner stops
        val swipe = dialog.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh)
        // Counting getNewUser requests first lets the test prove the pull adds exactly one.
        val asked = server.requests().count { it.path().endsWith("/getNewUser") }
        val now = android.os.SystemClock.uptimeMillis()
        // Synthetic touches press at y=10 and move to 30 and then 1500 before release, a
        // 1490-pixel drag down that starts the refresh.
        listOf(android.view.MotionEvent.ACTION_DOWN to 10f, android.view.MotionEvent.ACTION_MOVE to 30f, android.view.MotionEvent.ACTION_MOVE to 1500f, android.view.MotionEvent.ACTION_UP to 1500f)
            .forEach { (action, y) -> swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, 100f, y, 0)) }
        assertTrue(swipe.isRefreshing)
        pull(swipe)
        waitFor { !swipe.isRefreshing }
        assertFalse(swipe.isRefreshing)
        assertEquals(asked + 1, server.requests().count { it.path().endsWith("/getNewUser") })
        // The query holds the typed name, percent-encoded, with the id set earlier and pageNo=1.
        assertTrue(server.lastRequest("/getNewUser")!!.query().contains("keyWord=%E5%86%AF&id=100001&pageNo=1"))
        assertEquals(1, rows(people))
        // the pick made on the earlier list went with it
        dialog.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals("请选择人员", lastToast())
        // The height check proves the row was really laid out before it is clicked.
        row(people, 0).findViewById<View>(R.id.selected_content).apply { assertTrue(height > 0) }.performClick()
        dialog.findViewById<TextView>(R.id.tv_sure).performClick()
        // Dispatching stores the chosen person's name and the id sales02 on the clue.
        waitFor { clue("6001").get("dispatchUserName")?.asString == "冯雪" }
        assertEquals("sales02", clue("6001").get("dispatchUserId").asString)
        waitFor { lastToast() == "分派成功" }
        // the list shows engineer01's clues: the one given to another leaves it, and the reload drops the selection
        waitFor { rows(list) == 2 }
        assertEquals(2, rows(list))
        // After the reload, position 1 holds clue 6002, which the next dispatch moves.
        row(list, 1).findViewById<CheckBox>(R.id.channelSelectItemIv).performClick()
        activity.findViewById<TextView>(R.id.assignment).performClick()
        // Uses the people list of the dialog found earlier.
        row(people, 0).findViewById<View>(R.id.selected_content).performClick()
        dialog.findViewById<TextView>(R.id.tv_sure).performClick()
        waitFor { clue("6002").get("dispatchUserId").asString == "sales02" }
        assertEquals("sales02", clue("6002").get("dispatchUserId").asString)
        // The second dispatch body leaves out 6001, so the first selection was cleared.
        assertTrue(!server.lastRequest("/crmChannelClueInfo/dispatch")!!.body().contains("6001"))
    }

    /**
     * Builds the bean from the stored JSON with Gson and sends it in the "channelListBean" extra.
     * A click listener on no_intention is taken as the sign that the screen has loaded.
     */
    private fun openDetail(id: String): ChannelClueDetailActivity {
        val bean = Gson().fromJson(clue(id), ChannelListBean::class.java)
        val activity = start(ChannelClueDetailActivity::class.java, Intent().putExtra("channelListBean", bean))
        waitFor { activity.findViewById<View>(R.id.no_intention).hasOnClickListeners() }
        return activity
    }

    /**
     * Lists a view and all its descendants, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Opens a field's picker (shown over the form once its choices are in) and confirms its first choice. */
    private fun pick(form: Activity, field: Int) {
        // Counts every TextView in the window reading 确定 and clicks the field in the wait until
        // that count rises. The last match is pressed as the newest picker's confirm.
        fun confirms() = views(form.window.decorView).filter { it is TextView && it.text.toString() == "确定" }
        val shown = confirms().size
        waitFor { form.findViewById<View>(field).performClick(); confirms().size > shown }
        confirms().last().performClick()
    }

    @Test
    fun addAndEditAChannelClue() {
        val clues = start(ChannelCluesActivity::class.java)
        clues.findViewById<View>(R.id.iv_add).performClick()
        val add = Robolectric.buildActivity(AddChannelClueActivity::class.java, org.robolectric.Shadows.shadowOf(clues).nextStartedActivity).setup().get()
        add.findViewById<EditText>(R.id.customer_name).setText("德州远通物流有限公司")
        add.findViewById<EditText>(R.id.customer_phone).setText("13800000123")
        // With only the industry picked, submitting stops at the missing business type.
        pick(add, R.id.industry)
        add.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals("请选择经营类型", lastToast())
        add.findViewById<TextView>(R.id.business_type).performClick()
        val types = ShadowDialog.getLatestDialog()
        // Clicks the second type in the list; the clue later stores businessType "2".
        row(types.findViewById(R.id.rv_list), 1).findViewById<View>(R.id.rl_item_salesleads).apply { assertTrue(height > 0) }.performClick()
        types.findViewById<TextView>(R.id.finish).performClick()
        assertEquals("配件销售", add.findViewById<TextView>(R.id.business_type).text.toString())
        pick(add, R.id.brand)
        assertTrue(add.findViewById<View>(R.id.rl_area).height > 0)
        pick(add, R.id.rl_area)
        pick(add, R.id.source_categories)
        pick(add, R.id.source_subcategory)
        add.findViewById<EditText>(R.id.address).setText("德州市德城区新湖大街1号")
        add.findViewById<TextView>(R.id.tv_sure).performClick()
        // The store reaches four clues once the new one is saved.
        waitFor { server.store().records("channelClues").size == 4 }
        // a new clue is added, not sent as an update
        assertNotNull(server.lastRequest("/crmChannelClueInfo/addInfo"))
        assertNull(server.lastRequest("/crmChannelClueInfo/update"))
        val added = server.store().records("channelClues").last()
        assertEquals("德州远通物流有限公司", added.get("customerName").asString)
        assertEquals("2", added.get("businessType").asString)
        // it is numbered and dated as the seeded clues are, and the form says so
        assertTrue(added.get("cluesNo").asString.matches(Regex("QD\\d{8}0001")))
        assertTrue(added.get("createTime").asString.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")))
        waitFor { add.isFinishing }
        assertEquals("添加成功", lastToast())
        // the list behind the form shows it without a pull, and later an edit saved on its form
        val list = clues.findViewById<RecyclerView>(R.id.channel_clue_recyclerview)
        waitFor { rows(list) == 4 }
        assertEquals(4, rows(list))

        // The detail's edit button starts the form with clue 6002's fields filled in.
        val detail = openDetail("6002")
        detail.findViewById<TextView>(R.id.edit_channel).performClick()
        val started = org.robolectric.Shadows.shadowOf(detail).nextStartedActivity
        val form = Robolectric.buildActivity(AddChannelClueActivity::class.java, started).setup().get()
        assertEquals("济南泉城运输有限公司", form.findViewById<EditText>(R.id.customer_name).text.toString())
        form.findViewById<EditText>(R.id.customer_name).setText("济南泉城运输集团有限公司")
        // A five-digit id is rejected by the form. The 18-character code in the next step passes.
        form.findViewById<EditText>(R.id.card_id).setText("12345")
        form.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals("请输入正确的身份证号或统一组织代码", lastToast())
        form.findViewById<EditText>(R.id.card_id).setText("91370100MA3C00000E")
        form.findViewById<TextView>(R.id.tv_sure).performClick()
        waitFor { clue("6002").get("customerName").asString == "济南泉城运输集团有限公司" }
        assertEquals("济南泉城运输集团有限公司", clue("6002").get("customerName").asString)
        waitFor { form.isFinishing }
        assertEquals("修改成功", lastToast())
        assertNotNull(server.lastRequest("/crmChannelClueInfo/update"))
        fun names() = ((list as SwipeRecyclerView).originAdapter as BaseQuickAdapter<*, *>).data.map { (it as ChannelListBean).customerName }
        waitFor { "济南泉城运输集团有限公司" in names() }
        assertTrue("济南泉城运输集团有限公司" in names())
    }

    @Test
    fun cooperateWithAChannelClue() {
        val clues = start(ChannelCluesActivity::class.java)
        val list = clues.findViewById<RecyclerView>(R.id.channel_clue_recyclerview)
        waitFor { rows(list) > 0 }
        // Finds where clue 6002 sits in the loaded list.
        val at = ((list as SwipeRecyclerView).originAdapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as ChannelListBean).id == "6002" }
        // The follow-record area of that row opens the clue's detail screen.
        row(list, at).findViewById<View>(R.id.ll_follow_record).apply { assertTrue(height > 0) }.performClick()
        val activity = Robolectric.buildActivity(ChannelClueDetailActivity::class.java, org.robolectric.Shadows.shadowOf(clues).nextStartedActivity).setup().get()
        waitFor { activity.findViewById<View>(R.id.no_intention).hasOnClickListeners() }
        activity.findViewById<View>(R.id.tell_phone).apply { assertTrue(height > 0) }.performClick()
        val dial = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        // Joins action and data so one assertion covers the dial intent.
        assertEquals(Intent.ACTION_DIAL + " tel:0531-86000002", dial.action + " " + dial.data)
        activity.findViewById<TextView>(R.id.cooperation).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_sure).performClick()
        // Cooperation sets status "3" with statusName 合作.
        waitFor { clue("6002").get("status").asString == "3" }
        assertEquals("合作", clue("6002").get("statusName").asString)
        // back on the list, the row shows the change without a pull
        waitFor { row(list, at).findViewById<TextView>(R.id.statusChannelTv).text.toString() == "合作" }
        assertEquals("合作", row(list, at).findViewById<TextView>(R.id.statusChannelTv).text.toString())
    }

    @Test
    fun noIntentionNeedsAReason() {
        val activity = openDetail("6001")
        activity.findViewById<TextView>(R.id.no_intention).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Confirming without a reason is refused with a toast.
        dialog.findViewById<TextView>(R.id.dialog_sure).performClick()
        assertEquals("请输入原因", lastToast())
        dialog.findViewById<EditText>(R.id.tv_reason).setText("暂无购车计划")
        dialog.findViewById<TextView>(R.id.dialog_sure).performClick()
        waitFor { activity.isFinishing }
        // The no-intention action stores status "4" along with the reason typed into the dialog.
        assertEquals("4", clue("6001").get("status").asString)
        assertEquals("暂无购车计划", clue("6001").get("unintendedReason").asString)
    }
}
