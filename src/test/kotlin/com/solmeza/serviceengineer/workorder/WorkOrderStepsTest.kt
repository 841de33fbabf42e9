package com.solmeza.serviceengineer.workorder

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.workorder.bean.FaultInfoBean
import com.solmeza.serviceengineer.workorder.ui.WorkOrderDetailActivity2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest

/** J19 running a ticket on site through its steps, J20 adding a fault item on it. */
@RunWith(RobolectricTestRunner::class)
class WorkOrderStepsTest : StubServerTest() {

    private fun open(ticketId: String): WorkOrderDetailActivity2 {
        signIn("engineer01")
        UserSession.instance.setRoleCode("ENGINEER")
        val app = RuntimeEnvironment.getApplication()
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(app, true, true)
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(app, true)
        // as WorkOrderExecutingFragment opens a ticket
        val intent = Intent(app, WorkOrderDetailActivity2::class.java).putExtra("workorderid", ticketId).putExtra("workordertype", "doing")
        val screen = Robolectric.buildActivity(WorkOrderDetailActivity2::class.java, intent).setup().get()
        waitFor { screen.ticketId != null }
        return screen
    }

    private fun button(screen: WorkOrderDetailActivity2) = screen.findViewById<TextView>(R.id.btn_start_repair)

    private fun step(screen: WorkOrderDetailActivity2, path: String, next: String) {
        button(screen).performClick()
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
        assertEquals("goOut=true", server.lastRequest("/ticket/goOut/V1.0/WO202612010004")!!.query())
        step(screen, "/ticket/goNow/V1.0/WO202612010004", "已到达")
        step(screen, "/ticket/outerArrived/V1.0/WO202612010004", "开始维修")
        step(screen, "/ticket/startMaintain/WO202612010004", "添加维修记录")
        val ticket = server.store().find("tickets", "WO202612010004")!!
        assertEquals(listOf("true", "true", "true", "true"), listOf("goOut", "goNow", "outerArrived", "startMaintain").map { ticket.get(it).asString })

        // add repair history: the repair type, then a new fault item of that type
        button(screen).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        val faults = (screen.faultAdapter as BaseQuickAdapter<*, *>)
        waitFor { faults.data.isNotEmpty() }
        assertEquals("普通维修", (faults.data.single() as FaultInfoBean).maintainTypeName)
        assertEquals("\"GENERAL_MAINTAIN\"", com.google.gson.JsonParser.parseString(server.lastRequest("/generator/faultPrincipal/V1.0")!!.body()).asJsonObject.get("maintainType").toString())
    }

    @Test
    fun aStepAlreadyTakenElsewhereIsRefused() {
        val screen = open("WO202612010004")
        val other = server.store().find("tickets", "WO202612010004")!!
        other.addProperty("goOut", "true")
        // the ticket went out from another phone meanwhile: this screen still offers the choice
        button(screen).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wo_in_station).performClick()
        waitFor { lastToast() != null }
        assertEquals("工单状态不允许此操作", lastToast())
        assertEquals("是否外出", button(screen).text.toString())
        assertEquals("true", server.store().find("tickets", "WO202612010004")!!.get("goOut").asString)
    }

    @Test
    fun aFaultCodeNeedsTheFaultPartFirst() {
        val screen = open("WO202612010004")
        screen.faultAdapter.setList(listOf(FaultInfoBean("FP1", "GENERAL_MAINTAIN", "普通维修", true, null, false, false, false, "")))
        val list = screen.faultAdapter.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(screen.faultAdapter.headerLayoutCount)!!.itemView.findViewById<View>(R.id.fl_fault_code).performClick()
        assertEquals("请先选择故障件", lastToast())
        val started = generateSequence { org.robolectric.Shadows.shadowOf(screen).nextStartedActivity }.toList()
        assertEquals(emptyList<String>(), started.mapNotNull { it.component?.shortClassName }.filter { it.contains("SelectFaultCode") })
    }
}
