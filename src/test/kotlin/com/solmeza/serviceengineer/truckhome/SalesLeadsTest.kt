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
import com.solmeza.serviceengineer.truckhome.ui.DispatchInformationActivity
import com.solmeza.serviceengineer.truckhome.ui.SelectClueActivity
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

/** J56–J60: sales leads, and the lead status flow. */
@RunWith(RobolectricTestRunner::class)
class SalesLeadsTest : StubServerTest() {

    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()): T {
        signIn("engineer01")
        app.base.UserSession.instance.setUsername("engineer01")
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()
    }

    private fun rows(list: RecyclerView) = ((list as SwipeRecyclerView).originAdapter as BaseQuickAdapter<*, *>).data.size

    private fun lead(id: String) = server.store().find("salesLeads", id)!!

    /** Lays a dialog's list out and taps its row. */
    private fun tapRow(list: RecyclerView, position: Int, rowId: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(rowId).performClick()
    }

    private fun openLead(id: String, clueNumber: String): TruckHomeDetailActivity {
        val activity = start(TruckHomeDetailActivity::class.java, Intent().putExtra("id", id).putExtra("clueNumber", clueNumber))
        waitFor { server.lastRequest("/crmCompetingBrands/list") != null && server.lastRequest("/crmFailureInfo/list") != null }
        Thread.sleep(300); waitFor { true }
        return activity
    }

    @Test
    fun winALeadThenItCannotBeClosedAgain() {
        val activity = openLead("5002", "XS202412020002")
        activity.findViewById<TextView>(R.id.tv_victory).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_id).setText("91370100MA3C000001")
        dialog.findViewById<TextView>(R.id.dialog_sure).performClick()
        waitFor { lead("5002").get("status").asString == "2" }
        assertEquals("91370100MA3C000001", server.store().records("saleClueLogs").last().get("unifiedCode").asString)
        val navigator = activity.findViewById<MagicIndicator>(R.id.magic_indicator).navigator as CommonNavigator
        waitFor { navigator.adapter.count == 3 }
        assertEquals("操作成功", lastToast())
        activity.findViewById<TextView>(R.id.tv_defeat).performClick()
        assertEquals("已经完成赢丢单", lastToast())
    }

    @Test
    fun loseALeadWithReasonAndCompetingBrand() {
        val activity = openLead("5001", "XS202412010001")
        activity.findViewById<TextView>(R.id.tv_defeat).performClick()
        val fail = ShadowDialog.getLatestDialog()
        fail.findViewById<TextView>(R.id.dialog_sure).performClick()
        assertEquals("请输入战败原因", lastToast())
        fail.findViewById<TextView>(R.id.tv_reason).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm).performClick()
        fail.findViewById<View>(R.id.buy_other_switch).performClick()
        fail.findViewById<TextView>(R.id.tv_other_brand).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm).performClick()
        fail.findViewById<EditText>(R.id.et_reason_info).setText("客户选择了竞品")
        fail.findViewById<TextView>(R.id.dialog_sure).performClick()
        waitFor { lead("5001").get("status").asString == "3" }
        val log = server.store().records("saleClueLogs").last()
        assertEquals("F01", log.get("failId").asString)
        assertEquals("远航重卡", log.get("competitiveBrand").asString)
        assertEquals("客户选择了竞品", log.get("failInfo").asString)
    }

    @Test
    fun assignALeadToASalesperson() {
        val detail = Gson().fromJson(lead("5001"), TruckDetailBean::class.java)
        val activity = start(DispatchInformationActivity::class.java, Intent().putExtra("truckDetailBean", detail))
        activity.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals("请先选择类型", lastToast())
        activity.findViewById<TextView>(R.id.assignment_type).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm).performClick()
        activity.findViewById<TextView>(R.id.customer_nature).performClick()
        val dealerDialog = ShadowDialog.getLatestDialog()
        waitFor { (dealerDialog.findViewById<RecyclerView>(R.id.dealer_recyclerview).adapter?.itemCount ?: 0) > 0 }
        tapRow(dealerDialog.findViewById(R.id.dealer_recyclerview), 1, R.id.root_view)
        dealerDialog.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals("钱敏", activity.findViewById<TextView>(R.id.customer_nature).text.toString())
        activity.findViewById<TextView>(R.id.tv_sure).performClick()
        waitFor { activity.isFinishing }
        assertEquals("分派成功", lastToast())
        assertEquals("E1002", lead("5001").get("person").asString)
    }

    @Test
    fun linkLeadsToAMarketingActivity() {
        val intent = Intent().putExtra("actId", "ACT01").putExtra("businessUnitId", "BU01")
        val activity = start(SelectClueActivity::class.java, intent)
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { rows(list) > 0 }
        assertTrue(server.lastRequest("/crmSalesLeads/pageList")!!.query().contains("businessUnitId=BU01"))
        assertEquals(2, rows(list))
        tapRow(list, 0, R.id.checkbox)
        activity.findViewById<TextView>(R.id.assignment).performClick()
        waitFor { activity.isFinishing }
        assertEquals(1, server.store().records("salesLeads").count { it.get("actId")?.asString == "ACT01" })
    }
}
