/*
 * Opens the ticket detail screen for a chosen ticket, user and role, and walks its single action
 * button through the on-site flow. After each step it checks the stub server's requests and the
 * stored ticket. open() sets the session and map consent, builds the activity and waits for a
 * ticketId, so every test starts on a loaded ticket. step() presses the button and waits for the
 * given request path and the button's next caption, so steps must follow the order the button
 * offers. Most tests edit the stored ticket before opening to start at a later stage; one edits it
 * after opening so the screen is out of date.
 */
package com.solmeza.serviceengineer.workorder

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.workorder.bean.FaultInfoBean
import com.solmeza.serviceengineer.workorder.ui.CreateServiceActivity
import com.solmeza.serviceengineer.workorder.ui.WorkOrderDetailActivity2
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

/** Running a ticket on site through its steps, adding a fault item (or a campaign's) on it. */
@RunWith(RobolectricTestRunner::class)
class WorkOrderStepsTest : StubServerTest() {

    private fun open(ticketId: String, loginName: String = "engineer01", role: String = "ENGINEER"): WorkOrderDetailActivity2 {
        signIn(loginName)
        UserSession.instance.setRoleCode(role)
        val app = RuntimeEnvironment.getApplication()
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(app, true, true)
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(app, true)
        // as WorkOrderExecutingFragment opens a ticket
        val intent = Intent(app, WorkOrderDetailActivity2::class.java).putExtra("workorderid", ticketId).putExtra("workordertype", "doing")
        val screen = Robolectric.buildActivity(WorkOrderDetailActivity2::class.java, intent).setup().get()
        // A non-null ticketId means the detail reply has been applied; the button captions depend
        // on it.
        waitFor { screen.ticketId != null }
        return screen
    }

    private fun button(screen: WorkOrderDetailActivity2) = screen.findViewById<TextView>(R.id.btn_start_repair)

    private fun step(screen: WorkOrderDetailActivity2, path: String, next: String) {
        // Requiring a shown button with non-zero height rules out clicking a view that is hidden
        // or has collapsed to zero height.
        assertTrue(button(screen).isShown && button(screen).height > 0)
        button(screen).performClick()
        // Both the request and the new caption are awaited, since the caption changes only after
        // the server answers.
        waitFor { server.lastRequest(path) != null && button(screen).text.toString() == next }
        assertEquals(next, button(screen).text.toString())
    }

    @Test
    fun goOutGoArriveRepairAndAddAFaultItem() {
        val screen = open("WO202612010004")
        assertEquals("是否外出", button(screen).text.toString())
        button(screen).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wo_go_out).performClick()
        waitFor { button(screen).text.toString() == "立即出发" }
        // The query is exactly goOut=true, with nothing else.
        assertEquals("goOut=true", server.lastRequest("/ticket/goOut/V1.0/WO202612010004")!!.query())
        // the go-out photo grid shows above the still empty repair records
        assertTrue(screen.findViewById<View>(R.id.rv_go_out_image)?.isShown == true)
        // The three steps run in order; the startMaintain path has no V1.0 segment, unlike the
        // others.
        step(screen, "/ticket/goNow/V1.0/WO202612010004", "已到达")
        step(screen, "/ticket/outerArrived/V1.0/WO202612010004", "开始维修")
        step(screen, "/ticket/startMaintain/WO202612010004", "添加维修记录")
        val ticket = server.store().find("tickets", "WO202612010004")!!
        // Each step left its flag true in the stored ticket, read back as strings.
        assertEquals(listOf("true", "true", "true", "true"), listOf("goOut", "goNow", "outerArrived", "startMaintain").map { ticket.get(it).asString })

        // add repair history: the repair type, then a new fault item of that type
        button(screen).performClick()
        // The repair-type dialog is confirmed without moving its wheel, which gives 普通维修 and
        // GENERAL_MAINTAIN as asserted below.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        val faults = (screen.faultAdapter as BaseQuickAdapter<*, *>)
        waitFor { faults.data.isNotEmpty() }
        assertEquals("普通维修", (faults.data.single() as FaultInfoBean).maintainTypeName)
        // toString of a JsonElement keeps the quotes, so the expected value includes them.
        assertEquals("\"GENERAL_MAINTAIN\"", com.google.gson.JsonParser.parseString(server.lastRequest("/generator/faultPrincipal/V1.0")!!.body()).asJsonObject.get("maintainType").toString())
        // the footer's support button says what it opens
        val support = screen.faultAdapter.footerLayout!!.findViewById<TextView>(R.id.engineer_support_iv)
        assertEquals("新增技术支持", support.text.toString())
        support.performClick()
        // All started activities are drained and filtered, so other launches don't matter; exactly
        // one AddTechSupport launch with the ticket's VIN is expected.
        val add = generateSequence { shadowOf(screen).nextStartedActivity }.toList()
        assertEquals(listOf("LSM1A2B3C4D500001"), add.filter { it.component?.className == com.solmeza.serviceengineer.techsupport.ui.AddTechSupportActivity::class.java.name }.map { it.getStringExtra("vin") })
    }

    @Test
    fun aStepAlreadyTakenElsewhereIsRefused() {
        val screen = open("WO202612010004")
        // other is the stored ticket the server answers from; changing it after open() leaves the
        // screen's loaded copy unchanged.
        val other = server.store().find("tickets", "WO202612010004")!!
        other.addProperty("goOut", "true")
        // the ticket went out from another phone meanwhile: this screen still offers the choice
        button(screen).performClick()
        // Choosing in-station asks for the opposite of what the server now holds.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wo_in_station).performClick()
        waitFor { lastToast() != null }
        assertEquals("工单状态不允许此操作", lastToast())
        // The refusal leaves both the caption and the stored flag unchanged.
        assertEquals("是否外出", button(screen).text.toString())
        assertEquals("true", server.store().find("tickets", "WO202612010004")!!.get("goOut").asString)
    }

    @Test
    fun aFaultCodeNeedsTheFaultPartFirst() {
        val screen = open("WO202612010004")
        // A single fault row is placed straight into the adapter, skipping the repair-type dialog.
        screen.faultAdapter.setList(listOf(FaultInfoBean("FP1", "GENERAL_MAINTAIN", "普通维修", true, null, false, false, false, "")))
        val list = screen.faultAdapter.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // The position is offset by headerLayoutCount because the adapter's headers come before
        // the data rows.
        list.findViewHolderForAdapterPosition(screen.faultAdapter.headerLayoutCount)!!.itemView.findViewById<View>(R.id.fl_fault_code).performClick()
        assertEquals("请先选择故障件", lastToast())
        // Draining started activities confirms that no fault-code picker opened after the refusal.
        val started = generateSequence { org.robolectric.Shadows.shadowOf(screen).nextStartedActivity }.toList()
        assertEquals(emptyList<String>(), started.mapNotNull { it.component?.shortClassName }.filter { it.contains("SelectFaultCode") })
    }

    @Test
    fun aFacilitatorRevokesATicketWithAReason() {
        val screen = open("WO202612010004", "facilitator01", "FACILITATOR")
        // A loaded vin shows the detail is ready before the revoke icon is tapped.
        waitFor { screen.vin != null }
        screen.findViewById<View>(R.id.iv_right1).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // the reason box is wide enough to type in
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The looper idle above runs the dialog's pending layout. Width is in pixels, so 250 dp is
        // scaled by density.
        assertTrue(dialog.findViewById<View>(R.id.et_reason_input).width > 250 * screen.resources.displayMetrics.density)
        // Submitting with an empty reason gives a toast and sends no revocation request.
        dialog.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("请输入改派原因", lastToast())
        assertEquals(null, server.lastRequest("/ticket/revocation/V1.0"))

        dialog.findViewById<android.widget.EditText>(R.id.et_reason_input).setText("客户改约明天")
        dialog.findViewById<View>(R.id.tv_submit).performClick()
        // On success the screen finishes, and the stored ticket returns to pending with the reason
        // kept as revokeRemark.
        waitFor { screen.isFinishing }
        val ticket = server.store().find("tickets", "WO202612010004")!!
        assertEquals("pending", ticket.get("ticketStatusCode").asString)
        assertEquals("客户改约明天", ticket.get("revokeRemark").asString)
    }

    @Test
    fun aTicketWithoutVinTakesNoRepairRecord() {
        server.store().find("tickets", "WO202612010005")!!.apply {
            // An empty VIN with startMaintain set makes the ticket open at the add-record stage;
            // here startMaintain is a JSON boolean rather than a string.
            addProperty("vin", ""); addProperty("goOut", "false"); addProperty("startMaintain", true)
        }
        val screen = open("WO202612010005")
        waitFor { button(screen).text.toString() == "添加维修记录" }
        button(screen).performClick()
        assertEquals("缺少VIN码", lastToast())
        // No fault request goes out while the VIN is missing.
        assertEquals(null, server.lastRequest("/generator/faultPrincipal/V1.0"))
    }

    @Test
    fun finishingARepairWithItsCost() {
        server.store().find("tickets", "WO202612010004")!!.apply { addProperty("goOut", "false"); addProperty("startMaintain", true) }
        val screen = open("WO202612010004")
        waitFor { button(screen).text.toString() == "添加维修记录" }
        // The finish button sits in the fault list's footer.
        screen.faultAdapter.footerLayout!!.findViewById<View>(R.id.engineer_finish_iv).performClick()
        val money = ShadowDialog.getLatestDialog()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // As with the reason box, the check runs after the looper idle and scales 250 dp by
        // density.
        assertTrue(money.findViewById<View>(R.id.et_money).width > 250 * screen.resources.displayMetrics.density)
        money.findViewById<android.widget.EditText>(R.id.et_money).setText("350")
        money.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { screen.isFinishing }
        assertEquals("维修完成", lastToast())
        val ticket = server.store().find("tickets", "WO202612010004")!!
        // Status done and cost 350 are checked along with actualMileage 52000, although the test
        // types only the cost.
        assertEquals(listOf("done", "350", "52000"), listOf("ticketStatusCode", "maintainCost", "actualMileage").map { ticket.get(it).asString })
    }

    @Test
    fun aCampaignFaultShowsOnTheOpenTicket() {
        server.store().find("tickets", "WO202612010005")!!.apply { addProperty("goOut", "false"); addProperty("startMaintain", true) }
        val screen = open("WO202612010005")
        waitFor { button(screen).text.toString() == "添加维修记录" }
        button(screen).performClick()
        // the repair-type wheel dragged to its last type, 服务活动
        val types = ShadowDialog.getLatestDialog()
        val wheel = types.findViewById<View>(R.id.picker_data1)
        // A press at y 1000 dragged to y 0 and released swipes the wheel 1000 px upward.
        listOf(MotionEvent.ACTION_DOWN to 1000f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f)
            .forEach { (action, y) -> wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0)) }
        types.findViewById<View>(R.id.tv_confirm).performClick()
        // Waits for both the campaign search and a new dialog, told apart from the type dialog by
        // identity.
        waitFor { server.lastRequest("/searchAvailableCampaign/V1.0/WO202612010005") != null && ShadowDialog.getLatestDialog() !== types }
        // the campaign picker is wide enough for a campaign's name
        val campaigns = ShadowDialog.getLatestDialog()
        assertTrue(campaigns.findViewById<View>(R.id.rv_service_check).width > 250 * screen.resources.displayMetrics.density)
        campaigns.findViewById<View>(R.id.dialog_save).performClick()
        // The create screen is built from the captured intent and submitted at once, which adds
        // the campaign's fault to the open ticket.
        val create = generateSequence { shadowOf(screen).nextStartedActivity }.first { it.component?.className == CreateServiceActivity::class.java.name }
        Robolectric.buildActivity(CreateServiceActivity::class.java, create).setup().get().findViewById<View>(R.id.tv_wo_submit).performClick()
        waitFor { screen.faultAdapter.data.isNotEmpty() }
        assertEquals("燃油滤清器总成", screen.faultAdapter.data.single().faultPrincipalName)
        val kept = server.store().find("tickets", "WO202612010005")!!.getAsJsonArray("faultPrincipalList")
        // The stored fault keeps campaign id CP1 and type CAMPAIGN.
        assertEquals(listOf("CP1", "CAMPAIGN"), listOf("campaignId", "maintainType").map { kept.single().asJsonObject.get(it).asString })
    }
}
