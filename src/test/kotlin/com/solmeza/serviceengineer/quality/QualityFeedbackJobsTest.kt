/*
 * Drives the quality feedback screens against the stub server. QualityFeedBackActivtiy is tested
 * for paging, handler search and opening a row. QualityAddActivity is tested as a new report, a
 * saved draft and a committed report. Helpers drive the form the way a user would: option dialogs
 * through chooseFirst and chooseOnceLoaded, pickers through confirmPicker, vehicle lookups through
 * searchVin and claims through linkClaim. Each test then checks what the screen shows and what the
 * stub server stored or received, so request assertions depend on the order in which the screens
 * send their calls.
 */
package com.solmeza.serviceengineer.quality

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.quality.ui.QualityAddActivity
import com.solmeza.serviceengineer.quality.ui.QualityFeedBackActivtiy
import com.solmeza.serviceengineer.workorder.ui.RepairePhotoActivity2
import com.solmeza.serviceengineer.workorder.ui.SelectFaultCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.solmeza.serviceengineer.quality.ui.QualityClaimSearchDialog
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import testsupport.StubServerTest

/** Browse and search quality feedback; create, save, submit or view a report. */
@RunWith(RobolectricTestRunner::class)
class QualityFeedbackJobsTest : StubServerTest() {

    /**
     * Sets the token of app.network.UserSession, which is a session object apart from the one
     * signIn fills, to a console token the stub server issues for the same login. The handler
     * search calls /api/sys/user/list through it.
     */
    private fun signInWithConsole(loginName: String) {
        signIn(loginName)
        app.network.UserSession.instance.token = server.tokens().issueCrmToken(loginName)
    }

    @Test
    fun browseFeedbackSearchByHandlerAndOpenOne() {
        signInWithConsole("engineer01")
        // MainFragment's "质量反馈" starts the list with no extras
        val start = Intent(RuntimeEnvironment.getApplication(), QualityFeedBackActivtiy::class.java)
        val list = Robolectric.buildActivity(QualityFeedBackActivtiy::class.java, start).setup().get()
        // The list starts with no extras, and the three seeded feedbacks arrive in the order
        // asserted next.
        waitFor { list.adapter.data.size == 3 }
        assertEquals(listOf("QF202405120002", "QF202405100001", "QF202404280003"), list.adapter.data.map { it.id })
        val rows = list.findViewById<RecyclerView>(R.id.quality_list)
        // A RecyclerView binds no rows until it is measured and laid out, so row text can only be
        // read after this call.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        assertEquals("反馈单号：QF202405120002", rows.getChildAt(0).findViewById<TextView>(R.id.travelPurposeTextView).text.toString())

        // pages of ten: the footer's own ask for page 2 is answered first; eight more of the user's own (handled by someone
        // else) make a page 2 of one; each page lets the list ask for the next, the empty third ends it
        waitFor { list.adapter.loadMoreModule.loadMoreStatus != LoadMoreStatus.Loading }
        // Copies QF202405100001 eight times, giving each copy a createTime built from the lambda's
        // argument and handler 100001. With the three seeded records that makes eleven: a full
        // first page of ten and a page 2 of one.
        addCopies("qualityFeedbacks", "QF202405100001", 8) { addProperty("createTime", "2026-12-01 08:0$it:00"); addProperty("handler", "100001") }
        // The swipe refresh reloads from page 1, so the new copies appear and the first page fills
        // to ten.
        pull(list.findViewById(R.id.quality_refresh))
        waitFor { list.adapter.data.size == 10 }
        // Loads on until eleven rows show, ending with a request for page 3 on the search
        // endpoint, which comes back empty.
        pagesToTheEnd(list.adapter, 11, "/quality/feedback/search", "\"current\":3,")

        // the handler is searched by name at the console, then the list is filtered by the user's id
        list.findViewById<View>(R.id.iv_search).performClick()
        // The search box is a PopupWindow, reached through the application shadow's latest popup.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<EditText>(R.id.editText3).setText("李明")
        popup.findViewById<View>(R.id.text_search).performClick()
        waitFor { list.adapter.data.size == 2 }
        // The name goes out URL-encoded, so the query is decoded before the wildcard username
        // pattern is checked.
        assertTrue(java.net.URLDecoder.decode(server.lastRequest("/api/sys/user/list")!!.query(), "UTF-8").contains("username=*李明*"))
        // (the list's footer may ask page 2 meanwhile: the first page's request is the filtered one)
        assertTrue(server.requests().last { it.fullPath().endsWith("/quality/feedback/search") && it.body().contains("\"current\":1,") }.body().contains("\"handler\":\"100002\""))

        // onItemClick is called directly with the index of that id, because rows may have moved
        // during paging and searching.
        list.onItemClick(list.adapter, rows, list.adapter.data.indexOfFirst { it.id == "QF202405120002" })
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(QualityAddActivity::class.java.name, opened.component!!.className)
        assertEquals("QF202405120002", opened.getStringExtra("feedbackId"))
        // The form receives the feedback's id and status as extras; openForm below passes the same
        // keys when it reopens drafts.
        assertEquals("WAITING_APPROVAL", opened.getStringExtra("feedbackStatus"))

        // a handler that matches no one lists nothing
        list.findViewById<View>(R.id.iv_search).performClick()
        val again = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        again.findViewById<EditText>(R.id.editText3).setText("无此人")
        again.findViewById<View>(R.id.text_search).performClick()
        // A name that matches nobody must empty the list rather than keep the rows from the
        // earlier search.
        waitFor { list.adapter.data.isEmpty() }
        assertEquals(0, list.adapter.data.size)
    }

    /**
     * Builds and fully sets up the form with the given string extras; with none it opens as a new
     * report.
     */
    private fun openForm(vararg extras: Pair<String, String>): QualityAddActivity {
        val start = Intent(RuntimeEnvironment.getApplication(), QualityAddActivity::class.java)
        extras.forEach { (key, value) -> start.putExtra(key, value) }
        return Robolectric.buildActivity(QualityAddActivity::class.java, start).setup().get()
    }

    /** Confirms the option dialog the tap on view opens, with its first option. */
    private fun chooseFirst(form: QualityAddActivity, view: Int) {
        form.findViewById<View>(view).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
    }

    /** The dropdowns exist once the init lists arrived: tap until the dialog opens, then confirm. */
    private fun chooseOnceLoaded(form: QualityAddActivity, view: Int) {
        // Clicks again on every poll, because a click made before the init lists arrive opens no
        // OptionSelectDialog; polling stops once the latest dialog is one.
        waitFor {
            form.findViewById<View>(view).performClick()
            ShadowDialog.getLatestDialog() is OptionSelectDialog
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
    }

    /** Taps the confirm button of the picker shown over the screen or in a dialog. */
    private fun confirmPicker(root: View) {
        // Walks the view tree depth first for a shown TextView with the confirm text. Among a
        // group's children the last match wins, so a picker added later in the tree is preferred
        // over an earlier one.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == "确定" && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).mapNotNull { find(view.getChildAt(it)) }.lastOrNull()
            else -> null
        }
        // The !! fails the test when no visible confirm button exists under root.
        find(root)!!.performClick()
    }

    /** Opens a VIN search dialog from the form, types a VIN and waits for the one vehicle found. */
    private fun searchVin(form: QualityAddActivity, opener: Int, vin: String): Pair<android.app.Dialog, RecyclerView> {
        // The lookup is asynchronous. The helper returns the dialog, for its buttons, together
        // with the result list, and only once that list holds exactly one row.
        form.findViewById<View>(opener).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.vin_input).setText(vin)
        dialog.findViewById<View>(R.id.search_commit).performClick()
        val found = dialog.findViewById<RecyclerView>(R.id.rl_data)
        waitFor { found.adapter!!.itemCount == 1 }
        return dialog to found
    }

    private fun text(form: QualityAddActivity, view: Int) = form.findViewById<TextView>(view).text.toString()

    private fun linkClaim(form: QualityAddActivity, vin: String) {
        // This click opens the claim search, and the cast on the next line fails if a different
        // dialog came up instead.
        form.findViewById<View>(R.id.search_input_ll).performClick()
        val dialog = ShadowDialog.getLatestDialog() as QualityClaimSearchDialog
        dialog.findViewById<EditText>(R.id.vin_title_select).setText(vin)
        // Only starts the search, and callers wait for results themselves; a VIN that is too short
        // gets a toast instead, as the role test shows.
        dialog.findViewById<View>(R.id.search_commit).performClick()
    }

    @Test
    fun linkAClaimCompleteTheReportAndSubmitIt() {
        signIn("engineer01")
        app.base.UserSession.instance.setRoleCode("ENGINEER")
        // the list's add button opens the form with no extras: a new id is generated first
        val form = openForm()
        // The new report's id arrives asynchronously, so qualityId is not used until it is filled.
        waitFor { form.qualityId.isNotEmpty() }
        assertTrue(form.qualityId.startsWith("QF"))
        // a similar VIN is picked by tapping its row in the code search
        val (codes, found) = searchVin(form, R.id.search_code_other, "LSGTEST0000000002")
        // Lays out the result list so that position 0 has a view holder to click.
        found.measure(0, 0); found.layout(0, 0, 1080, 1920)
        found.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // sure copies the picked similar VIN into vin_input_add_other.
        codes.findViewById<View>(R.id.sure).performClick()
        assertEquals("LSGTEST0000000002", text(form, R.id.vin_input_add_other))

        linkClaim(form, "LSGTEST0000000001")
        val dialog = ShadowDialog.getLatestDialog() as QualityClaimSearchDialog
        waitFor { dialog.mAdapter.data.size == 1 }
        // The claim row is picked through the adapter's listener with position 0; the view passed
        // in is not the row itself.
        dialog.mAdapter.getOnItemClickListener()!!.onItemClick(dialog.mAdapter, form.window.decorView, 0)
        // faultInfo is set once the claim's detail has loaded, and only then are the claim number
        // and VIN fields filled.
        waitFor { form.faultInfo != null }
        assertEquals("CL202405020001", text(form, R.id.search_input_add))
        assertEquals("LSGTEST0000000001", text(form, R.id.vin_input_add))
        // the fault row's code opens the code picker for the row's fault part
        val rows = form.findViewById<RecyclerView>(R.id.rv_quality_info)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        // the claim's repair type shows on its row
        assertTrue(form.faultAdapter.getViewByPosition(0, R.id.repairTypeName)!!.let { it.isShown && (it as TextView).text.toString() == "更换" })
        // Opening the fault code picker passes the row's faultPrincipalCode. No result is
        // delivered back, so the code submitted later is the one the row already held.
        form.faultAdapter.getViewByPosition(0, R.id.faultModeCode)!!.performClick()
        val picker = shadowOf(form).nextStartedActivity
        assertEquals(SelectFaultCodeActivity::class.java.name, picker.component!!.className)
        assertEquals("P100234", picker.getStringExtra("faultPrincipalCode"))

        // The repair-finished option can only be chosen after the init lists load; its first
        // option is the one stored as Y below.
        chooseOnceLoaded(form, R.id.company_title_repair_tv)

        form.findViewById<EditText>(R.id.company_aire_repair_tv).setText("13800000001")
        form.findViewById<View>(R.id.address_provice).performClick()
        // The province picker sits in the activity's own view tree, so its confirm button is
        // searched from the decor view.
        confirmPicker(form.window.decorView)
        chooseFirst(form, R.id.broken_out_title_tv)
        form.findViewById<EditText>(R.id.broken_out_aire_tv).setText("1次")
        form.findViewById<EditText>(R.id.car_title_tv).setText("港口集装箱运输")
        form.findViewById<EditText>(R.id.quality_client_dec).setText("尽快修复")
        form.findViewById<View>(R.id.quality_clime_submit).performClick()
        // Submission is asynchronous, and the form finishes only after it succeeds.
        waitFor { form.isFinishing }

        assertEquals("提交成功", lastToast())
        val stored = server.store().find("qualityFeedbacks", form.qualityId)!!
        assertEquals("WAITING_APPROVAL", stored.get("feedbackStatus").asString)
        assertEquals("CL202405020001", stored.get("claimId").asString)
        assertEquals("P100234", stored.get("faultPrincipalCode").asString)
        assertEquals("Y", stored.get("maintainFinished").asString)
        // The stored province is whatever the picker's first selection wrote, so it is compared
        // with the field rather than with a fixed name.
        assertEquals(text(form, R.id.address_provice), stored.get("faultProvince").asString)
        assertTrue(stored.get("faultProvince").asString.isNotEmpty())
    }

    @Test
    fun submitChecksTheFieldsInOrderAndTheClaimSearchGoesByRole() {
        // The SOLMEZA role decides which claim search endpoint the dialog calls later.
        signIn("solmeza01")
        app.base.UserSession.instance.setRoleCode("SOLMEZA")
        val form = openForm()
        waitFor { form.qualityId.isNotEmpty() }
        val submit = form.findViewById<View>(R.id.quality_clime_submit)
        // Each submit after one more field is filled shows the next missing-field toast. This
        // fixes the order of checks: company_title_repair_tv, company_aire_repair_tv,
        // break_aire_tv, then the fault part, then the completion photo.
        submit.performClick()
        assertEquals("请选择是否完成维修", lastToast())
        chooseOnceLoaded(form, R.id.company_title_repair_tv)
        submit.performClick()
        assertEquals("请输入提出人电话", lastToast())
        form.findViewById<EditText>(R.id.company_aire_repair_tv).setText("13800000002")
        form.findViewById<View>(R.id.address_provice).performClick()
        confirmPicker(form.window.decorView)
        // Province and break_title_tv are filled here, yet the next toast still concerns the date
        // at break_aire_tv.
        form.findViewById<EditText>(R.id.break_title_tv).setText("120000")
        submit.performClick()
        assertEquals("请输入故障日期", lastToast())
        form.findViewById<View>(R.id.break_aire_tv).performClick()
        // The date picker opens in a dialog, so its confirm button is searched from that dialog's
        // window.
        confirmPicker(ShadowDialog.getLatestDialog().window!!.decorView)
        chooseFirst(form, R.id.broken_out_title_tv)
        form.findViewById<EditText>(R.id.broken_out_aire_tv).setText("1次")
        form.findViewById<EditText>(R.id.car_title_tv).setText("城市配送")
        // no claim and no picked fault part: the fault row is still empty
        submit.performClick()
        assertEquals("请先选择故障件", lastToast())
        // Submits that fail these checks never reach the commit endpoint.
        assertEquals(null, server.lastRequest("/quality/feedback/commit"))

        linkClaim(form, "LSG1234")
        // LSG1234 has seven characters, and the dialog refuses it with a toast without sending a
        // request.
        assertEquals("VIN最少输入8位进行查询", lastToast())
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.vin_title_select).setText("LSGTEST0000000002")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.search_commit).performClick()
        // With role SOLMEZA the search goes to /claim/manage/search and never to /v1/claim/search.
        waitFor { server.lastRequest("/claim/manage/search") != null }
        assertEquals(null, server.lastRequest("/v1/claim/search"))
        // without a role the claim search sends nothing
        app.base.UserSession.instance.setRoleCode("")
        // Idling the main looper lets any request go out; the count stays at the single SOLMEZA
        // search, so an empty role sends nothing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.search_commit).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, server.requests().count { it.path().endsWith("/claim/manage/search") || it.path().endsWith("/claim/search") })

        // the claim has no 维修完成 photo; the photo screen left without one adds none
        val dialog = ShadowDialog.getLatestDialog() as QualityClaimSearchDialog
        waitFor { dialog.mAdapter.data.size == 1 }
        dialog.mAdapter.getOnItemClickListener()!!.onItemClick(dialog.mAdapter, form.window.decorView, 0)
        waitFor { form.faultInfo != null }
        form.findViewById<EditText>(R.id.broken_out_aire_tv).setText("1次")
        submit.performClick()
        // Linking the claim clears the fault-part check, and the missing completion photo is
        // reported next.
        assertEquals("请选择维修完成照片", lastToast())
        val rows = form.findViewById<RecyclerView>(R.id.rv_quality_info)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        (form.faultAdapter.getViewByPosition(0, R.id.mRvImg) as RecyclerView).getChildAt(0).performClick()
        val photos = shadowOf(form).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(RepairePhotoActivity2::class.java, photos.intent).setup().get()
        // Leaves the photo screen by back without taking a photo, then passes whatever result code
        // and intent it set back to the form.
        screen.onBackPressed()
        shadowOf(form).receiveResult(photos.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        submit.performClick()
        // That result adds no photo, so the same toast shows again and still no commit is sent.
        assertEquals("请选择维修完成照片", lastToast())
        assertEquals(null, server.lastRequest("/quality/feedback/commit"))
    }

    @Test
    fun saveADraftFromAVinReopenAndDeleteItACommittedReportIsReadOnly() {
        signIn("engineer01")
        val form = openForm()
        waitFor { form.qualityId.isNotEmpty() }
        // The VIN is typed in lower case, and the next assertion shows the fuzzy query sends it in
        // upper case.
        val found = searchVin(form, R.id.vin_input_add_ll, "lsgtest0000000002").second
        assertTrue(server.lastRequest("/device/fuzzy")!!.query().contains("vin=LSGTEST0000000002"))
        (found.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).let { it.getOnItemClickListener()!!.onItemClick(it, found, 0) }
        // Choosing the row fills the VIN and the vehicle's branch asynchronously.
        waitFor { text(form, R.id.vin_input_add) == "LSGTEST0000000002" }
        assertEquals("华北分公司", text(form, R.id.company_title_tv))
        // the fault row's photo slot opens the photo screen; a photo taken there is uploaded for the report
        val rows = form.findViewById<RecyclerView>(R.id.rv_quality_info)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        (form.faultAdapter.getViewByPosition(0, R.id.mRvImg) as RecyclerView).getChildAt(0).performClick()
        val photos = shadowOf(form).nextStartedActivityForResult
        // The photo screen is started for a result with request code 11, and its result is later
        // delivered with that same request intent.
        assertEquals(RepairePhotoActivity2::class.java.name to 11, photos.intent.component!!.className to photos.requestCode)
        val screen = Robolectric.buildActivity(RepairePhotoActivity2::class.java, photos.intent).setup().get()
        // Local helper that lays the list out tall enough for nested rows to get view holders,
        // then returns the item view at position; the !! fails when none is bound.
        fun RecyclerView.at(position: Int) = apply { measure(0, 0); layout(0, 0, 1080, 4000) }.findViewHolderForAdapterPosition(position)!!.itemView
        // the odometer group's add slot takes a picture
        screen.findViewById<RecyclerView>(R.id.rv_repair_item).at(0).findViewById<RecyclerView>(R.id.rv_photo).at(0).performClick()
        val camera = shadowOf(screen).nextStartedActivityForResult
        // Writes a real 40 by 30 JPEG into filesDir, whose file URI is then returned as the camera
        // result's data.
        val picture = java.io.File(screen.filesDir, "odometer.jpg").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picture)))
        // Waits until the first photo group's attachment list holds two entries after the picture
        // is uploaded.
        waitFor { screen.photoAdapter.data[0].attachmentUrl!!.size == 2 }
        screen.onBackPressed()
        // The photo screen's result intent goes to the form, and the attachment id read next is
        // what the reopened draft must show.
        shadowOf(form).receiveResult(photos.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        val photo = form.faultAdapter.data[0].maintainAttachmentGroup!![0].attachmentUrl!![0].attachmentId
        // saved as a draft without the mileage, repair finished and the times chosen
        form.findViewById<EditText>(R.id.company_aire_repair_tv).setText("13800000001")
        chooseOnceLoaded(form, R.id.company_title_repair_tv)
        form.findViewById<EditText>(R.id.broken_out_aire_tv).setText("1次")
        // Saving goes through even without mileage or times, and the record is stored with status
        // NEW.
        form.findViewById<View>(R.id.quality_clime_save).performClick()
        waitFor { server.store().find("qualityFeedbacks", form.qualityId) != null }
        val draft = server.store().find("qualityFeedbacks", form.qualityId)!!
        assertEquals("NEW", draft.get("feedbackStatus").asString)
        // The branch is stored as this code, while company_title_tv shows a name.
        assertEquals("BR02", draft.get("branch").asString)
        // made from a VIN: no claim number and no similar VINs go out
        assertEquals("" to "", draft.get("claimId").asString to draft.get("similarVins").asString)

        // the list opens a draft with its id and status NEW, its photo in the row; delete asks for the record and closes
        val reopened = openForm("feedbackId" to form.qualityId, "feedbackStatus" to "NEW")
        waitFor { text(reopened, R.id.company_aire_repair_tv) == "13800000001" }
        assertEquals(listOf("是", "1次"), listOf(text(reopened, R.id.company_title_repair_tv), text(reopened, R.id.broken_out_aire_tv)))
        // The safe-call chain returns null until the fault row and its first attachment exist, so
        // waitFor can poll it.
        fun shown() = reopened.faultAdapter.data.firstOrNull()?.maintainAttachmentGroup?.get(0)?.attachmentUrl?.firstOrNull()?.attachmentId
        waitFor { shown() == photo }
        assertEquals(photo, shown())
        reopened.findViewById<View>(R.id.quality_clime_delete).performClick()
        waitFor { reopened.isFinishing }
        assertEquals("删除成功", lastToast())
        // Checks the method of the last request the stub server saw on this feedback's own path.
        assertEquals("GET", server.lastRequest("/quality/feedback/" + form.qualityId)!!.method())

        // A WAITING_APPROVAL report opens read-only: the submit row is hidden, the reply is shown
        // and the fields are disabled.
        val committed = openForm("feedbackId" to "QF202405120002", "feedbackStatus" to "WAITING_APPROVAL")
        waitFor { text(committed, R.id.quality_reply_dec) == "已转供应商分析" }
        assertEquals(View.GONE, committed.findViewById<View>(R.id.quality_submit).visibility)
        assertEquals(View.VISIBLE, committed.findViewById<View>(R.id.quality_feed_reply).visibility)
        assertTrue(!committed.findViewById<View>(R.id.company_aire_repair_tv).isEnabled)
    }
}
