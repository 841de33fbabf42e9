/*
 * Exercises the parts-inquiry screens end to end against the test server. It covers the list
 * fragment with its status tabs, sorting, search, branch picker and paging; the workbench entry;
 * the detail screen's feedback flow; and replacement-part search. AddPartSearchJobTest covers the
 * new-inquiry form for each product line. Fragments are attached to a bare AppCompatActivity by
 * host, while the form screen is built by open, which can also load an existing record as a draft.
 * Tests act through views, wait for the server's recorded requests or stored records to change,
 * and then compare them, so the checks depend on the seeded inquiries and attachments.
 */
package com.solmeza.serviceengineer.partsearch

import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.partsearch.ui.PartDrawNumFragment
import com.solmeza.serviceengineer.partsearch.ui.PartSearchDetailActivity
import com.solmeza.serviceengineer.partsearch.ui.ReplacePartFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest

/** Parts inquiries by status, closing an inquiry with feedback, replacement parts. */
@RunWith(RobolectricTestRunner::class)
class PartSearchJobsTest : StubServerTest() {

    /**
     * commitNow attaches the fragment synchronously, so requireView() works as soon as host
     * returns; the returned activity is what shadowOf inspects for started activities.
     */
    private fun host(fragment: androidx.fragment.app.Fragment): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    @Test
    fun inquiriesListedByStatusWithCountsAndOpenTheDetail() {
        signIn("engineer01")
        val fragment = PartDrawNumFragment.createFragment()
        val host = host(fragment)
        val rb3 = fragment.requireView().findViewById<RadioButton>(R.id.rb_3)
        // Both the rows and the tab label come from replies, so the wait covers both before the
        // labels are read.
        waitFor { fragment.adapter.data.size == 3 && rb3.text.isNotEmpty() }
        // Labels carry counts in brackets: one waiting inquiry out of three in all.
        assertEquals("待确认(1)", rb3.text.toString())
        assertEquals("全部(3)", fragment.requireView().findViewById<RadioButton>(R.id.rb_1).text.toString())
        // 排序 by creation time, oldest first
        fragment.requireView().findViewById<android.view.View>(R.id.tv_create_time).performClick()
        // Picks creation time in the sort popup, then confirms, which reloads the list in that
        // order.
        listOf(R.id.create_time_tab, R.id.confirm_button).forEach { fragment.sortPopup.contentView.findViewById<android.view.View>(it).performClick() }
        waitFor { fragment.adapter.data.firstOrNull()?.id == "PQ202610200003" }
        assertEquals(listOf("PQ202610200003", "PQ202611010001", "PQ202611030002"), fragment.adapter.data.map { it.id })

        // Checking the 待确认 tab reloads the list with a status filter, and the body check below
        // shows it went out as "waiting".
        rb3.isChecked = true
        waitFor { fragment.adapter.data.size == 1 }
        assertEquals("PQ202611010001", fragment.adapter.data[0].id)
        assertTrue(server.lastRequest("/get_drawing_page_list")!!.body().contains("\"status\":\"waiting\""))

        // Calls the adapter's click listener directly for row 0, the only row left after
        // filtering; nextStartedActivity then yields the intent that was launched.
        fragment.adapter.getOnItemClickListener()!!.onItemClick(fragment.adapter, fragment.requireView(), 0)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(PartSearchDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("PQ202611010001", opened.getStringExtra("id"))

        // 新增: the last branch on the wheel (农业装备分公司) opens the agricultural-equipment form
        waitFor { fragment.selectDialog != null }
        fragment.requireView().findViewById<android.view.View>(R.id.iv_add).performClick()
        val wheel = fragment.selectDialog!!.findViewById<com.contrarywind.view.WheelView>(R.id.picker_data1)
        // the wheel is wide enough for 农业装备分公司 (a wrap_content dialog gave it 102dp)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // 280dp is turned into pixels with the screen density, e.g. 280 px at density 1.0 or 840
        // px at 3.0.
        assertTrue(wheel.width >= 280 * host.resources.displayMetrics.density)
        val now = android.os.SystemClock.uptimeMillis()
        // A down and an up at the same instant make a tap. With y at 10,000 px it falls far below
        // the shown rows, which this test relies on to land on the last entry.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10f, 10_000f, 0))
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10f, 10_000f, 0))
        fragment.selectDialog!!.findViewById<android.view.View>(R.id.tv_confirm).performClick()
        // The default of 0 makes a missing extra fail here; 3 is the id the last branch sends.
        assertEquals(3, shadowOf(host).nextStartedActivity.getIntExtra("id", 0))

        // 搜索: the VIN typed in the search popup goes out with the list request
        fragment.requireView().findViewById<android.view.View>(R.id.iv_search).performClick()
        // The VIN is typed into the search popup's own view tree, not the fragment's.
        fragment.createPopup.contentView.findViewById<EditText>(R.id.et_vin_code).setText("LZZ1BBNF6PW654321")
        fragment.createPopup.contentView.findViewById<android.view.View>(R.id.serch_sure).performClick()
        // The wait repeats the body check because an earlier list request without the VIN can be
        // the latest one for a moment.
        waitFor { server.lastRequest("/get_drawing_page_list")!!.body().contains("\"vin\":\"LZZ1BBNF6PW654321\"") }
        assertTrue(server.lastRequest("/get_drawing_page_list")!!.body().contains("\"vin\":\"LZZ1BBNF6PW654321\""))

        // 15 of my own: the list pages by ten, each page lets it ask for the next, the empty third ends it
        addCopies("partInquiries", "PQ202611030002", 12) { addProperty("createTime", "2026-12-${9 + it} 08:00:00") }
        // A fresh fragment is used so paging starts from page one with all fifteen rows.
        val paged = PartDrawNumFragment.createFragment().also { host(it) }
        waitFor { paged.adapter.data.size == 10 }
        pagesToTheEnd(paged.adapter, 15, "/get_drawing_page_list", "\"page\":3")
    }

    @Test
    fun theWorkbenchShortcutLoadsOnlyWaitingInquiries() {
        signIn("engineer01")
        // 配件查询 from the workbench: the page opens on 待确认 and no 全部 load goes out to land over it
        event.bus.EventBus2.getDefault().postSticky2(com.solmeza.serviceengineer.home.bean.SelectFragmentEvent(2, 4))
        // The sticky event is posted before the activity is built, so it is already waiting when
        // the screen starts; "cotroller_type" picks the parts search fragment.
        val parts = Robolectric.buildActivity(com.solmeza.serviceengineer.mainwz.ui.ControllerActivity::class.java, android.content.Intent(RuntimeEnvironment.getApplication(),
            com.solmeza.serviceengineer.mainwz.ui.ControllerActivity::class.java).putExtra("cotroller_type", "crm_partsearchfragment")).setup().get()
        waitFor { parts.supportFragmentManager.fragments.any { it is PartDrawNumFragment } && server.lastRequest("/get_drawing_page_list") != null }
        // Every list request's body is parsed for its status. The set must be exactly {"waiting"},
        // so a request with any other status fails, and the !! fails on one with no status at all.
        assertEquals(setOf("waiting"), server.requests().filter { it.path.endsWith("/get_drawing_page_list") }.map { Regex("\"status\":\"(\\w+)\"").find(it.body)!!.groupValues[1] }.toSet())
    }

    @Test
    fun closeAnInquiryAsSolvedOrExplainWhyNot() {
        signIn("engineer01")
        val start = android.content.Intent(RuntimeEnvironment.getApplication(), PartSearchDetailActivity::class.java)
            .putExtra("id", "PQ202611010001").putExtra("isNew", "TO_BE_EVALUATED")
        // The list is hosted before the detail opens so that it is alive to receive the update
        // after the inquiry is closed.
        val list = PartDrawNumFragment.createFragment().also { host(it) }
        val activity = Robolectric.buildActivity(PartSearchDetailActivity::class.java, start).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.tv_search_id).text.contains("PQ202611010001") }

        // not yet marked solved: a reason or a text is asked for
        val feedBack = activity.findViewById<android.view.View>(R.id.iv_feed_back)
        // isShown alone is true for a zero-size view; height > 0 also shows that the button was
        // laid out.
        assertTrue(feedBack.isShown && feedBack.height > 0)
        feedBack.performClick()
        assertEquals(activity.getString(R.string.part_search_comm_tip), lastToast())
        // No request was recorded, so the empty form was stopped on the device.
        assertEquals(null, server.lastRequest("/providerFeedback"))

        activity.findViewById<android.view.View>(R.id.btn_yes_no).performClick()
        // Confirming the yes/no dialog marks the inquiry solved; the button text then reads
        // satisfied_yes.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_confirm).performClick()
        assertEquals(activity.getString(R.string.satisfied_yes), activity.findViewById<TextView>(R.id.btn_yes_no).text.toString())
        activity.findViewById<EditText>(R.id.et_question_desc).setText("图号正确，已订货")
        activity.findViewById<android.view.View>(R.id.iv_feed_back).performClick()
        waitFor { activity.isFinishing }
        val record = server.store().find("partInquiries", "PQ202611010001")!!
        assertEquals("COMPLETED", record.get("status").asString)
        // Solved is stored as the string "1", next to the COMPLETED status.
        assertEquals("1", record.get("satisfied").asString)
        assertEquals("图号正确，已订货", record.get("additionalEvaluation").asString)
        // The list behind hears of it and recounts.
        waitFor { list.requireView().findViewById<RadioButton>(R.id.rb_4).text.toString() == "已完成(2)" }
        assertEquals("已完成(2)", list.requireView().findViewById<RadioButton>(R.id.rb_4).text.toString())

        // a completed inquiry shows its evaluation, no form
        val done = Robolectric.buildActivity(PartSearchDetailActivity::class.java, start).setup().get()
        waitFor { done.findViewById<TextView>(R.id.tv_is_satisfied).text.isNotEmpty() }
        assertEquals("图号正确，已订货", done.findViewById<TextView>(R.id.tv_add_comment).text.toString())
        assertTrue(done.findViewById<TextView>(R.id.tv_add_comment).isShown && !done.findViewById<android.view.View>(R.id.iv_feed_back).isShown)
    }

    @Test
    fun replacementPartsForAPartCode() {
        signIn("engineer01")
        val fragment = ReplacePartFragment.createFragment()
        host(fragment)
        fragment.requireView().findViewById<EditText>(R.id.et_input).setText("1109010-K0100")
        fragment.requireView().findViewById<android.view.View>(R.id.iv_search).performClick()
        waitFor { fragment.adapter.data.size == 2 }
        assertEquals("山东分公司", fragment.adapter.data[0].branchName)
        // substringAfter takes all the text after partsCode=, so any parameter that follows it
        // would also break this equality.
        assertEquals("1109010-K0100", server.lastRequest("/searchReplacementParts/V1.0")!!.query().substringAfter("partsCode="))
        // the first replacement part's row: its name under the name, its code under the code
        assertEquals("空气滤清器（加强型）", fragment.requireView().findViewById<TextView>(R.id.tv_material_name).text.toString())
        assertEquals("1109010-K0200", fragment.requireView().findViewById<TextView>(R.id.tv_material_code).text.toString())
    }
}

/** Submit a parts inquiry for a product line (car and sanitation forms). */
@RunWith(RobolectricTestRunner::class)
class AddPartSearchJobTest : StubServerTest() {

    /** The form for the product line, new or (draftId) a draft as the list opens it. */
    private fun open(productLine: Int, draftId: String = ""): com.solmeza.serviceengineer.partsearch.ui.AddPartSearchActivity {
        // The product line goes in as an Int "id", while the draft id rides as the String "isNew";
        // an empty string opens a new form.
        val start = android.content.Intent(RuntimeEnvironment.getApplication(),
            com.solmeza.serviceengineer.partsearch.ui.AddPartSearchActivity::class.java).putExtra("id", productLine).putExtra("isNew", draftId)
        // the stand-in's store is held while the screen is set up, so no answer arrives before its tabs exist
        val activity = synchronized(server.store()) {
            // setup() runs create, start, resume and the first layout while the lock is held.
            Robolectric.buildActivity(com.solmeza.serviceengineer.partsearch.ui.AddPartSearchActivity::class.java, start).setup().get()
        }
        // A new form gets its PQ id from the server, so the wait ensures saves have an id; for a
        // draft the id comes from the opened record and the wait is skipped.
        if (draftId.isEmpty()) waitFor { activity.partSearchParams.id!!.startsWith("PQ") }
        return activity
    }

    /**
     * The first fragment with a view that is not hidden is the shown tab's form; first throws if
     * none is shown, which fails the test.
     */
    private fun form(activity: AppCompatActivity) = activity.supportFragmentManager.fragments.first { it.view != null && !it.isHidden }.requireView()

    private fun type(activity: AppCompatActivity, vararg fields: Pair<Int, String>) {
        // Fields are looked up in the shown form only, so a field of a hidden tab is never filled
        // by mistake.
        fields.forEach { (id, text) -> form(activity).findViewById<EditText>(id).setText(text) }
    }

    /** Opens a draft as the list does (the stand-in's answer held until the screen is laid out, as a phone's first frame comes first). */
    @Test
    fun carInquiryNeedsPhoneVinAndPartThenSubmits() {
        signIn("engineer01")
        val activity = open(1)
        assertTrue(activity.findViewById<android.view.View>(R.id.iv_commit).run { isShown && height > 0 })
        activity.findViewById<android.view.View>(R.id.iv_commit).performClick()
        // The phone is checked first; with the phone set, the next submit stops on the part
        // explanation instead.
        assertEquals(activity.getString(R.string.input_phone), lastToast())

        activity.findViewById<EditText>(R.id.et_phone).setText("13800000001")
        assertEquals("VIN码", activity.findViewById<EditText>(R.id.et_car_part_vin).hint.toString())
        type(activity, R.id.et_car_part_vin to "LZZ1BBNF6PW123456", R.id.et_car_product_number to "PC2025")
        activity.findViewById<android.view.View>(R.id.iv_commit).performClick()
        assertEquals(activity.getString(R.string.part_search_explain), lastToast())

        type(activity, R.id.et_car_part_name to "转向机总成")
        activity.findViewById<android.view.View>(R.id.iv_commit).performClick()
        waitFor { activity.isFinishing }
        // The activity's own id is the key, so the saved record is the one this form created.
        val saved = server.store().find("partInquiries", activity.partSearchParams.id)!!
        assertEquals("PROCESSING", saved.get("status").asString)
        assertEquals("转向机总成", saved.get("partName").asString)
        assertEquals("13800000001", saved.get("contactInformation").asString)
    }

    @Test
    fun agriculturalVehicleInquirySubmitsTheShownTabsForm() {
        signIn("engineer01")
        val activity = open(2)
        val tabs = activity.findViewById<android.view.ViewGroup>(R.id.tab_layout)
        // The tab labels are filled after a reply, so the first label is awaited before it is
        // read.
        waitFor { (tabs.getChildAt(0) as TextView).text.isNotEmpty() }
        assertEquals("2016年后车型", (tabs.getChildAt(0) as TextView).text.toString())
        // the first tap on the other tab shows its form
        tabs.getChildAt(1).performClick()
        // The second tab's form is created on first use, so the wait is for a shown fragment
        // holding et_before_vin.
        waitFor { activity.supportFragmentManager.fragments.any { !it.isHidden && it.view?.findViewById<android.view.View>(R.id.et_before_vin) != null } }
        activity.findViewById<EditText>(R.id.et_phone).setText("13800000001")
        // Walks the dialog's view tree for shown TextViews labelled 确定 and keeps the last match
        // found, so the confirm button wins over any earlier one.
        fun find(view: android.view.View): android.view.View? = if (view is TextView && view.text.toString() == "确定" && view.isShown) view
            else (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).mapNotNull { find(group.getChildAt(it)) }.lastOrNull() }
        fun pickDate() {
            activity.findViewById<android.view.View>(R.id.et_before_product_time).performClick()
            find(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        }
        // a date picked, then the form left and come back to: the blank date is asked for again
        pickDate()
        // Leaving the tab and returning clears the picked date, so the submit below is stopped on
        // input_product_time.
        tabs.getChildAt(0).performClick()
        tabs.getChildAt(1).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        type(activity, R.id.et_before_vin to "LZZ1BBNF6PW654321", R.id.et_demand_name to "散热器总成")
        activity.findViewById<android.view.View>(R.id.iv_commit).performClick()
        assertEquals(activity.getString(R.string.input_product_time), lastToast())
        pickDate()
        activity.findViewById<android.view.View>(R.id.iv_commit).performClick()
        waitFor { activity.isFinishing }
        val saved = server.store().find("partInquiries", activity.partSearchParams.id)!!
        // The record stores which form was used: MODELS_BEFORE for the second tab.
        assertEquals("MODELS_BEFORE", saved.get("carType").asString)
        assertEquals("散热器总成", saved.get("partName").asString)

        // opened again as the list opens a draft, it shows that tab's form filled and submits as loaded
        val draft = open(2, activity.partSearchParams.id!!)
        // The draft is ready once its get_info request has gone and the screen has moved off
        // After2016Fragment to the draft's own tab.
        waitFor { server.lastRequest("/get_info/" + activity.partSearchParams.id) != null && draft.currentFragment !is com.solmeza.serviceengineer.partsearch.ui.After2016Fragment }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("LZZ1BBNF6PW654321", form(draft).findViewById<EditText>(R.id.et_before_vin).text.toString())
        assertEquals("散热器总成", form(draft).findViewById<EditText>(R.id.et_demand_name).text.toString())
        draft.findViewById<EditText>(R.id.et_phone).setText("13800000001")
        draft.findViewById<android.view.View>(R.id.iv_commit).performClick()
        waitFor { draft.isFinishing }
        assertTrue(draft.isFinishing)
    }

    @Test
    fun agriculturalDraftsReopenOnTheirTabFilled() {
        signIn("engineer01")
        // Each triple gives a product line, a stored carType and the field where that tab's form
        // shows the part name.
        listOf(Triple(3, "HARVESTER", R.id.et_demand_name_har), Triple(3, "TRACTOR2", R.id.et_demand_part), Triple(2, "MODELS_AFTER", R.id.et_demand_name)).forEach { (productLine, carType, partField) ->
            val type = if (productLine == 2) "AGRICULTURAL_VEHICLE" else "AGRICULTURAL_EQUIPMENT"
            // Seeded as NEW with a fixed productTime so that the submit can be checked to keep it.
            server.store().add("partInquiries", com.google.gson.JsonParser.parseString("""{"id": "PQ-$carType", "status": "NEW", "type": "$type",
                "carType": "$carType", "vin": "V-$carType", "productionCode": "M1", "productTime": "2024-05-01 00:00:00", "partName": "油泵", "uploadList": []}""").asJsonObject)
            val draft = open(productLine, "PQ-$carType")
            // The ?: "" covers the time before the right tab's form exists, when the field lookup
            // returns null.
            waitFor { (form(draft).findViewById<EditText>(partField)?.text ?: "").isNotEmpty() }
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals("油泵", form(draft).findViewById<EditText>(partField).text.toString())
            draft.findViewById<EditText>(R.id.et_phone).setText("13800000001")
            draft.findViewById<android.view.View>(R.id.iv_commit).performClick()
            waitFor { draft.isFinishing }
            val saved = server.store().find("partInquiries", "PQ-$carType")!!
            assertEquals("PROCESSING", saved.get("status").asString)
            if (productLine == 3) assertEquals("2024-05-01 00:00:00", saved.get("productTime").asString)
        }
    }

    @Test
    fun eachDeletedPhotoOfADraftLeavesTheList() {
        signIn("engineer01")
        server.store().add("partInquiries", com.google.gson.JsonParser.parseString("""{"id": "PQ-PHOTOS", "status": "NEW", "type": "CAR", "uploadList": []}""").asJsonObject)
        // Three attachments are tied to the draft by refId; the adapter then holds four rows, the
        // three photos plus a last one with an empty name.
        listOf("a", "b", "c").forEach { name -> server.store().add("attachments", com.google.gson.JsonParser.parseString("""{"attachmentId": "AT-$name", "name": "$name.jpg",
            "attachmentSuffix": "jpg", "attachmentUrl": "https://files.carservice.example/$name.jpg", "refId": "PQ-PHOTOS", "video": false}""").asJsonObject) }
        val draft = open(1, "PQ-PHOTOS")
        waitFor { draft.photoAdapter.data.size == 4 }
        deleteTheFirstTwoRows(draft.findViewById(R.id.rv_photo), R.id.iv_upload_item_delete)
        // Deleting rows a and b leaves c.jpg and the empty-named last row.
        assertEquals(listOf("c.jpg", ""), draft.photoAdapter.data.map { it.name })
    }

    @Test
    fun sanitationInquirySubmitsItsOwnForm() {
        signIn("engineer01")
        val activity = open(4)
        activity.findViewById<EditText>(R.id.et_phone).setText("13800000001")
        type(activity, R.id.et_environment_vin to "LZZ1BBNF6PW654321", R.id.et_environment_part_name to "垃圾箱举升油缸")
        activity.findViewById<android.view.View>(R.id.iv_commit).performClick()
        waitFor { activity.isFinishing }
        // The vin typed into the sanitation form's own field is what the server stored.
        assertEquals("LZZ1BBNF6PW654321", server.store().find("partInquiries", activity.partSearchParams.id)!!.get("vin").asString)
    }
}
