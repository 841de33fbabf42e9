/*
 * Drives the sales-lead screens end to end under Robolectric against the stub server from
 * StubServerTest: the lead list with its status tabs, sort and filter popups, the new-lead form,
 * the detail page's win, lose and brand-change actions, and the dispatch screen. Each test signs
 * in and builds its activity through start, clicks real views, then polls with waitFor until the
 * stub has recorded the request it expects or its store holds the expected record. Assertions read
 * both sides: the screen's texts, toasts and dialogs, and the query strings and stored records the
 * app sent. The helpers rows, tapRow, views and choose do the layout, view-tree and dialog work
 * needed before a row or a confirm button can be clicked.
 */
package com.solmeza.serviceengineer.truckhome

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailBean
import com.solmeza.serviceengineer.truckhome.popwindow.RecommendTimeDialog
import com.solmeza.serviceengineer.truckhome.ui.DispatchInformationActivity
import com.solmeza.serviceengineer.truckhome.ui.NewSaleClueActivity
import com.solmeza.serviceengineer.truckhome.ui.TruckHomeDetailActivity
import com.google.gson.Gson
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest

/** Sales leads, and the lead status flow. */
@RunWith(RobolectricTestRunner::class)
class SalesLeadsTest : StubServerTest() {

    /**
     * Signs in as engineer01 and also sets the session username, then builds the activity through
     * its whole start-up with setup. The intent's component is set here to type, so callers pass
     * only the extras.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()): T {
        signIn("engineer01")
        app.base.UserSession.instance.setUsername("engineer01")
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()
    }

    /**
     * Counts the rows held by the quick adapter inside the swipe list, not the item count of the
     * wrapping adapter. The cast throws if the list is not a SwipeRecyclerView.
     */
    private fun rows(list: RecyclerView) = ((list as SwipeRecyclerView).originAdapter as BaseQuickAdapter<*, *>).data.size

    /**
     * Reads a lead from the stub server's salesLeads store. The !! makes a missing id fail the
     * test at this call.
     */
    private fun lead(id: String) = server.store().find("salesLeads", id)!!

    /** Lays a list out and taps its row's view, which it returns. */
    private fun tapRow(list: RecyclerView, position: Int, rowId: Int): View {
        // A RecyclerView has no view holders until it is measured and laid out. The exact 1080 by
        // 1920 size gives it room to bind the rows the tests tap, and the returned view lets
        // callers check that the row got a height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(rowId).apply { performClick() }
    }

    @Test
    fun browseLeadsByStatusWithCounts() {
        // The list starts, loads its tab counts and its first page, and answers these asserts from
        // the stub's leads.
        val activity = start(TruckHomeListActivity::class.java)
        val navigator = activity.findViewById<MagicIndicator>(R.id.magic_indicator).navigator as CommonNavigator
        fun title(index: Int) = (navigator.getPagerTitleView(index) as TextView).text.toString()
        // Tab 3's count comes from the status-count request, so once it shows 1 the titles are
        // filled. Titles 0 and 2 are then checked for the same count.
        waitFor { title(3).contains("1") }
        assertTrue(title(0), title(0).contains("1"))
        assertTrue(title(2), title(2).contains("1"))
        // the unselected titles are white, on the bar's own colour
        val bar = activity.findViewById<MagicIndicator>(R.id.magic_indicator).background as android.graphics.drawable.ColorDrawable
        // The unselected title's text colour is compared with the bar's background colour, and the
        // two must differ.
        assertTrue((navigator.getPagerTitleView(1) as TextView).currentTextColor != bar.color)
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { rows(list) > 0 }
        // The first tab holds one lead, and the page request asks for ten rows at a time.
        assertEquals(1, rows(list))
        assertTrue(server.lastRequest("/crmSalesLeads/pageList")!!.query().contains("pageSize=10"))

        // a row's recommendation strip shows the earlier leads of its clue number
        assertTrue(tapRow(list, 0, R.id.yx_root_view).height > 0)
        // Tapping the strip makes a request keyed by the row's clue number and opens the
        // recommendation dialog. The test waits for the dialog before it reads that request.
        waitFor { ShadowDialog.getLatestDialog() is RecommendTimeDialog }
        assertTrue(server.lastRequest("/crmSaleClueBasic/getByClueNum")!!.query().contains("clueNumber=XS202412010001"))
        assertEquals(1, ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_recommend_time).adapter!!.itemCount)
        // Closing the dialog lets the activity's own views take the next clicks.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_close).performClick()

        // sort: oldest first
        activity.findViewById<View>(R.id.iv_order).performClick()
        // sortPopup and filterPopup are read straight from the activity, so these lines rely on
        // those members being reachable from the test.
        assertTrue(activity.sortPopup.isShowing)
        // The option is checked by its label before it is picked, and the OK button then applies
        // it.
        activity.sortPopup.contentView.findViewById<TextView>(R.id.homeSortPrice).apply { assertEquals("由早到晚", text) }.performClick()
        activity.sortPopup.contentView.findViewById<View>(R.id.homeAllSortOK).performClick()
        // True when the last request to the path asked for ascending order. Both the page list and
        // the status counts must carry it, so the tab counts follow the same sort as the rows.
        fun sorted(path: String) = server.lastRequest(path)!!.query().contains("orderDirection=ASC")
        waitFor { sorted("/crmSalesLeads/pageList") && sorted("/crmSalesLeads/getStatusNum_v2") }
        assertTrue(sorted("/crmSalesLeads/pageList") && sorted("/crmSalesLeads/getStatusNum_v2"))

        // search by a customer whose lead is being followed up: the first tab empties
        activity.findViewById<View>(R.id.iv_search).performClick()
        assertTrue(activity.filterPopup.isShowing)
        // Filtering re-queries both the rows and the counts. The test waits until the rows are
        // gone and tab 0 no longer shows 1, then checks that tab 1 counts the lead.
        activity.filterPopup.contentView.findViewById<EditText>(R.id.edt_customer_name).setText("刘海波")
        activity.filterPopup.contentView.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { rows(list) == 0 && !title(0).contains("1") }
        assertEquals(0, rows(list))
        assertTrue(title(1), title(1).contains("1"))
    }

    @Test
    fun newLeadFormOpensFromTheListAndChecksItsFields() {
        val list = start(TruckHomeListActivity::class.java)
        // The add button starts the form with startActivity. Robolectric records the intent
        // instead of launching it, so the test builds the form from that intent.
        list.findViewById<View>(R.id.iv_add).performClick()
        val started = org.robolectric.Shadows.shadowOf(list).nextStartedActivity
        assertEquals(NewSaleClueActivity::class.java.name, started.component!!.className)
        val form = Robolectric.buildActivity(NewSaleClueActivity::class.java, started).setup().get()
        // The form loads regions and business units when it starts. Waiting for both keeps their
        // answers from landing in the middle of the submit.
        waitFor { server.lastRequest("/crmRegion/list") != null && server.lastRequest("/crmBusinessUnit/allList") != null }
        // Submitting the empty form stops at the industry check, with a toast and no insert
        // request.
        form.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals("请选择产业", lastToast())
        assertEquals(null, server.lastRequest("/crmSaleClueBasic/insert_App"))
    }

    /**
     * Flattens a view tree depth first, each parent before its children. The last match of a
     * filter is therefore the last one in this order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Opens a field's chooser and confirms its first choice: an option dialog's tv_confirm, or
     * the 确定 of a picker shown over the screen.
     */
    private fun choose(form: Activity, field: Int, overScreen: Boolean = false) {
        // Kept so that a newly opened dialog can be told apart from one that was already showing.
        val before = ShadowDialog.getLatestDialog()
        if (overScreen) {
            // A picker shown over the screen is found by its 确定 text anywhere in the window's
            // decor view.
            fun confirms() = views(form.window.decorView).filter { it is TextView && it.text.toString() == "确定" }
            // the picker opens once its choices have come back
            val shown = confirms().size
            // The field is clicked on every poll until a new 确定 appears, since clicks made before
            // the choices arrive open nothing. The newest 确定 then belongs to the picker just
            // shown.
            waitFor { form.findViewById<View>(field).performClick(); confirms().size > shown }
            confirms().last().performClick()
            return
        }
        // Same retry for dialogs. The loop ends once getLatestDialog returns a different instance
        // from the one saved before.
        waitFor { form.findViewById<View>(field).performClick(); ShadowDialog.getLatestDialog() !== before }
        // An option dialog with a tv_confirm uses it. Otherwise the last 确定 in the dialog's view
        // tree is clicked.
        val dialog = ShadowDialog.getLatestDialog()
        (dialog.findViewById<View>(R.id.tv_confirm)
            ?: views(dialog.window!!.decorView).last { it is TextView && it.text.toString() == "确定" }).performClick()
    }

    @Test
    fun aDealerRecommendsALeadWithAPhoto() {
        val list = start(TruckHomeListActivity::class.java)
        list.findViewById<View>(R.id.iv_add).performClick()
        // a dealer's account (six characters) may recommend a lead to another dealer
        app.base.UserSession.instance.setUsername("D37009")
        val form = Robolectric.buildActivity(NewSaleClueActivity::class.java, org.robolectric.Shadows.shadowOf(list).nextStartedActivity).setup().get()
        waitFor { server.lastRequest("/crmRegion/list") != null && server.lastRequest("/crmBusinessUnit/allList") != null }
        form.findViewById<View>(R.id.tv_classification).performClick()
        val types = ShadowDialog.getLatestDialog()
        // A down and up pair at y 10000, far past the wheel's height, changes the selected
        // classification. The assertion below checks the text this gives.
        val now = android.os.SystemClock.uptimeMillis()
        val wheel = types.findViewById<View>(R.id.picker_data1)
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10f, 10_000f, 0))
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10f, 10_000f, 0))
        types.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("我推荐的", form.findViewById<TextView>(R.id.tv_classification).text.toString())
        choose(form, R.id.tv_industry)
        choose(form, R.id.source_categories, overScreen = true)
        choose(form, R.id.source_subcategory, overScreen = true)
        choose(form, R.id.intended_brand)
        choose(form, R.id.customer_nature)
        // the area picker's provinces are built once the region answer has come back
        waitFor { (NewSaleClueActivity::class.java.getDeclaredField("provinces").apply { isAccessible = true }.get(form) as List<*>).isNotEmpty() }
        choose(form, R.id.area, overScreen = true)
        // Ten digits: the submit below sends no insert. With eleven digits the same submit gets as
        // far as the dealer check.
        form.findViewById<EditText>(R.id.customer_number).setText("1381234567")
        form.findViewById<EditText>(R.id.customer_name).setText("刘洋")
        form.findViewById<EditText>(R.id.number).setText("2")
        form.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals(null, server.lastRequest("/crmSaleClueBasic/insert_App"))
        form.findViewById<EditText>(R.id.customer_number).setText("13812345678")
        form.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals("请选择经销商", lastToast())
        // This account gets a dealer row. The stub lists two dealers, and row 1 is picked.
        assertTrue(form.findViewById<View>(R.id.rl_dealer).isShown)
        form.findViewById<View>(R.id.rl_dealer).performClick()
        waitFor { ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dealer_recyclerview)?.adapter?.itemCount == 2 }
        val dealers = ShadowDialog.getLatestDialog()
        assertTrue(tapRow(dealers.findViewById(R.id.dealer_recyclerview), 1, R.id.root_view).height > 0)
        dealers.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals("青岛顺达汽车贸易有限公司", form.findViewById<TextView>(R.id.tv_dealer).text.toString())
        // a quantity too big for the form is refused
        form.findViewById<EditText>(R.id.number).setText("30000000000")
        form.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals("请输入正确的购买数量", lastToast())
        assertEquals(null, server.lastRequest("/crmSaleClueBasic/insert_App"))
        // Reset to a valid quantity so the final submit passes.
        form.findViewById<EditText>(R.id.number).setText("2")

        // a photo from the gallery: its slot is the list's last; the first one picked is deleted again
        val photos = form.findViewById<RecyclerView>(R.id.rv_upload_image)
        // Lays the photo list out before each lookup, because adding or removing a photo changes
        // its rows, and view holders exist only after layout.
        fun slot(position: Int): View {
            photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            photos.layout(0, 0, 1080, 1920)
            return photos.findViewHolderForAdapterPosition(position)!!.itemView
        }
        for (name in listOf("wrong.jpg", "truck.jpg")) {
            // The last slot is the add slot. Clicking it starts a gallery pick for a result, and
            // the test answers it with the uri of a three-byte file it just wrote.
            slot(photos.adapter!!.itemCount - 1).performClick()
            val photo = java.io.File(form.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
            val pick = org.robolectric.Shadows.shadowOf(form).nextStartedActivityForResult
            org.robolectric.Shadows.shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
            // After a pick the list holds the photo plus the add slot, two items. Deleting the
            // first photo leaves only the add slot, one item.
            waitFor { photos.adapter!!.itemCount == 2 }
            if (name == "wrong.jpg") {
                slot(0).findViewById<View>(R.id.item_image_delete).performClick()
                waitFor { photos.adapter!!.itemCount == 1 }
                assertEquals(1, photos.adapter!!.itemCount)
            }
        }

        // On success the form finishes itself. The stored lead shows the entered name, status 0,
        // the chosen province and brand, and a single file whose URL points at the stub's /files/
        // path.
        form.findViewById<TextView>(R.id.tv_sure).performClick()
        waitFor { form.isFinishing }
        assertEquals("添加成功", lastToast())
        val lead = server.store().records("salesLeads").last()
        assertEquals("刘洋", lead.get("customerName").asString)
        assertEquals("0", lead.get("status").asString)
        assertEquals("山东省", lead.get("provinceName").asString)
        assertEquals("擎天H7", lead.get("intention").asString)
        // The account code is the picked dealer's, D37002, not the signed-in D37009.
        assertEquals("D37002", lead.get("accountCode").asString)
        assertEquals(1, lead.getAsJsonArray("files").size())
        assertTrue(lead.getAsJsonArray("files")[0].asJsonObject.get("fileUrl").asString.contains("/files/"))
    }

    /**
     * Opens a lead's detail page by id and clue number and waits for both its competing-brand and
     * failure-reason lists. The sleep and the empty waitFor let answers still in flight run on the
     * main looper before the test clicks anything.
     */
    private fun openLead(id: String, clueNumber: String): TruckHomeDetailActivity {
        val activity = start(TruckHomeDetailActivity::class.java, Intent().putExtra("id", id).putExtra("clueNumber", clueNumber))
        waitFor { server.lastRequest("/crmCompetingBrands/list") != null && server.lastRequest("/crmFailureInfo/list") != null }
        Thread.sleep(300); waitFor { true }
        return activity
    }

    @Test
    fun winALeadThenItCannotBeClosedAgain() {
        // Gives lead 5002 one stored photo served by the stub before the page loads it.
        server.store().update("salesLeads", "5002", com.google.gson.JsonObject().apply {
            add("files", com.google.gson.JsonParser.parseString("[{\"fileUrl\":\"${server.url()}/files/p1\",\"fileName\":\"p1.jpg\"}]"))
        })
        val activity = openLead("5002", "XS202412020002")
        // the lead's photo shows on its detail page
        val photos = activity.findViewById<RecyclerView>(R.id.truck_info_photo_recycler)
        assertTrue(photos.isShown)
        // An unspecified height lets the photo list measure to its content. One child then means
        // one photo row was bound.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        photos.layout(0, 0, 1080, photos.measuredHeight)
        assertEquals(1, photos.childCount)
        activity.findViewById<TextView>(R.id.tv_victory).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // A win needs a unified code and a VIN. Both are saved in the lead's newest log, and the
        // status becomes 2.
        dialog.findViewById<EditText>(R.id.et_id).setText("91370100MA3C000001")
        dialog.findViewById<EditText>(R.id.et_vin).setText("LSM1A2B3C4D500009")
        dialog.findViewById<TextView>(R.id.dialog_sure).performClick()
        waitFor { lead("5002").get("status").asString == "2" }
        assertEquals("91370100MA3C000001", server.store().records("saleClueLogs").last().get("unifiedCode").asString)
        assertEquals("LSM1A2B3C4D500009", server.store().records("saleClueLogs").last().get("vinCode").asString)
        val navigator = activity.findViewById<MagicIndicator>(R.id.magic_indicator).navigator as CommonNavigator
        // After the win the page rebuilds its tabs, and the waitFor lasts until there are three.
        waitFor { navigator.adapter.count == 3 }
        assertEquals("操作成功", lastToast())
        // its 赢/丢单信息 tab shows the won truck's VIN and the time of the win
        (navigator.getPagerTitleView(2) as View).performClick()
        // Idles the main looper for one second so the pager moves to the third tab and binds it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The ViewPager2's first child is its inner RecyclerView. Adapter position 2 is the third
        // tab's page, whose tv_plan_buy_time view holds the VIN.
        val won = (activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("LSM1A2B3C4D500009", won.findViewById<TextView>(R.id.tv_plan_buy_time).text.toString())
        // The time must read like 2024-12-02 10:30:00, four-digit year and two digits for each
        // other field.
        assertTrue(won.findViewById<TextView>(R.id.tv_time).text.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        // Trying to close the won lead again is refused with a toast.
        activity.findViewById<TextView>(R.id.tv_defeat).performClick()
        assertEquals("已经完成赢丢单", lastToast())
    }

    @Test
    fun changingALeadsBrandClearsItsSeries() {
        val activity = openLead("5001", "XS202412010001")
        // Picks the brand dialog's confirmed option, then saves with a quantity. The update stores
        // the new brand and empty series name and id.
        choose(activity, R.id.layout_brand_select)
        activity.findViewById<EditText>(R.id.truck_info_num_edit).setText("2")
        activity.findViewById<View>(R.id.tv_assign).performClick()
        waitFor { server.lastRequest("/crmSalesLeads/update") != null }
        assertEquals("擎天H7", lead("5001").get("intention").asString)
        assertEquals("", lead("5001").get("intendeSeries").asString)
        assertEquals("", lead("5001").get("intendeSeriesId").asString)
    }

    @Test
    fun loseALeadWithReasonAndCompetingBrand() {
        val activity = openLead("5001", "XS202412010001")
        activity.findViewById<TextView>(R.id.tv_defeat).performClick()
        val fail = ShadowDialog.getLatestDialog()
        // Submitting with no reason is refused first.
        fail.findViewById<TextView>(R.id.dialog_sure).performClick()
        assertEquals("请输入战败原因", lastToast())
        // Clicks a field until a new dialog opens, then confirms the option that dialog shows.
        fun pick(field: Int) {
            val before = ShadowDialog.getLatestDialog()
            waitFor { fail.findViewById<TextView>(field).performClick(); ShadowDialog.getLatestDialog() !== before }
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm).performClick()
        }
        pick(R.id.tv_reason)
        // The switch is turned on before the competing brand is picked, and the log then carries
        // competitiveBrand.
        fail.findViewById<View>(R.id.buy_other_switch).performClick()
        pick(R.id.tv_other_brand)
        fail.findViewById<EditText>(R.id.et_reason_info).setText("客户选择了竞品")
        fail.findViewById<TextView>(R.id.dialog_sure).performClick()
        // Status 3 marks the lead as lost. The newest log holds the reason's id and label, the
        // competing brand and the typed text.
        waitFor { lead("5001").get("status").asString == "3" }
        val log = server.store().records("saleClueLogs").last()
        assertEquals("F01", log.get("failId").asString)
        assertEquals("远航重卡", log.get("competitiveBrand").asString)
        assertEquals("客户选择了竞品", log.get("failInfo").asString)
        assertEquals("价格因素", log.get("failReason").asString)
    }

    @Test
    fun assignALeadToASalesperson() {
        // Builds the detail bean from the stored lead's JSON, because the dispatch screen takes it
        // as an extra.
        val detail = Gson().fromJson(lead("5001"), TruckDetailBean::class.java)
        val activity = start(DispatchInformationActivity::class.java, Intent().putExtra("truckDetailBean", detail))
        activity.findViewById<TextView>(R.id.tv_sure).performClick()
        // Submitting before a type is chosen is refused with a toast.
        assertEquals("请先选择类型", lastToast())
        /** Picks the type at the wheel's top (业务员) or bottom (经销商), then the person in the row given. */
        fun pick(type: Float, list: String, row: Int? = 1) {
            activity.findViewById<TextView>(R.id.assignment_type).performClick()
            val types = ShadowDialog.getLatestDialog()
            val now = android.os.SystemClock.uptimeMillis()
            val wheel = types.findViewById<View>(R.id.picker_data1)
            // type is the y of the touch. 10000 lies far below the wheel and -10000 far above it,
            // so the selection moves to the one end or the other.
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10f, type, 0))
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10f, type, 0))
            types.findViewById<TextView>(R.id.tv_confirm).performClick()
            // Each type loads its own list of people. The wait and the sleep let that list arrive
            // before the person dialog opens.
            waitFor { server.lastRequest(list) != null }
            Thread.sleep(300); waitFor { true }
            activity.findViewById<TextView>(R.id.customer_nature).performClick()
            val dealerDialog = ShadowDialog.getLatestDialog()
            // A null row confirms the dialog without tapping anyone.
            row?.let { tapRow(dealerDialog.findViewById(R.id.dealer_recyclerview), it, R.id.root_view) }
            dealerDialog.findViewById<TextView>(R.id.tv_sure).performClick()
        }
        // a dealer picked first is not sent along once the type is switched to a salesperson
        pick(10_000f, "/dealer/find_dealers")
        assertEquals("青岛顺达汽车贸易有限公司", activity.findViewById<TextView>(R.id.customer_nature).text.toString())
        // Switching to salesperson and confirming with no row is refused, so the earlier dealer
        // pick does not count for the new type.
        pick(-10_000f, "/crmSystemUser/getUsersByBusinessId", row = null)
        assertEquals("请选择人员", lastToast())
        pick(-10_000f, "/crmSystemUser/getUsersByBusinessId")
        assertEquals("钱敏", activity.findViewById<TextView>(R.id.customer_nature).text.toString())
        // The submit stores the salesperson's id in person and sets the account code, then the
        // screen finishes with a success toast.
        activity.findViewById<TextView>(R.id.tv_sure).performClick()
        waitFor { activity.isFinishing }
        assertEquals("分派成功", lastToast())
        assertEquals("E1002", lead("5001").get("person").asString)
        assertEquals("D37001", lead("5001").get("accountCode").asString)
    }
}
