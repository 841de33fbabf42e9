/*
 * Creates a work order as a facilitator. The add screen first loads a ticket number, then refuses
 * to commit with no vehicle. pickVehicle searches by a VIN fragment in the vehicle dialog and taps
 * the first hit. That fills the VIN, branch, fault count, campaign count and finance-lock lines,
 * which arrive by separate requests. Committing finishes the screen, and the newest stored ticket
 * must carry the shown number, the vehicle's engine code and owner, and a pending status.
 */
package com.solmeza.serviceengineer.workorder

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.workorder.ui.WorkOrderAddActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest

/** Create a work order. */
@RunWith(RobolectricTestRunner::class)
class WorkOrderCreateTest : StubServerTest() {

    /**
     * Opens the VIN dialog, checks the input is wider than 250 dp, searches, then taps the first
     * result.
     */
    private fun pickVehicle(activity: WorkOrderAddActivity, typed: String) {
        activity.findViewById<View>(R.id.tv_vin).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // The dialog is laid out only after the main looper runs, so width would be 0 before this.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(dialog.findViewById<View>(R.id.vin_input).width > 250 * activity.resources.displayMetrics.density)
        dialog.findViewById<EditText>(R.id.vin_input).setText(typed)
        dialog.findViewById<View>(R.id.search_commit).performClick()
        val list = dialog.findViewById<RecyclerView>(R.id.rl_data)
        waitFor { list.adapter!!.itemCount > 0 }
        // Exact 800 by 1200 measure specs give the result list a real size, so position 0 gets a
        // holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 1200)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun createATicketForAVehicleFoundByVin() {
        signIn("facilitator01")
        // WorkOrderFragment's animated FAB (item 2) and UniverseDialog item 0 call WorkOrderAddActivity.start(activity).
        val activity = Robolectric.buildActivity(WorkOrderAddActivity::class.java).setup().get()
        val ticketNumber = activity.findViewById<TextView>(R.id.tv_ticket_num)
        // The ticket number comes from the server, so the screen must load it before anything else
        // is checked.
        waitFor { ticketNumber.text.isNotEmpty() }

        // Without a vehicle nothing is sent.
        activity.findViewById<View>(R.id.btn_commit).performClick()
        assertEquals("请先选择VIN码", lastToast())
        // The empty-VIN check must stop the commit before any request is made.
        assertNull(server.lastRequest("/facilitator/ticket/commit"))

        // Only the last four characters are typed; the search must still find the full VIN shown
        // below.
        pickVehicle(activity, "0001")
        val campaigns = activity.findViewById<TextView>(R.id.tv_campaigns)
        // Campaigns and fault counts come back from separate calls, so the wait covers both.
        waitFor { campaigns.text.isNotEmpty() && activity.findViewById<TextView>(R.id.tv_car_fault).text.isNotEmpty() }
        assertEquals("LSGTEST0000000001", activity.findViewById<TextView>(R.id.tv_vin).text.toString())
        assertEquals("华东分公司", activity.findViewById<TextView>(R.id.tv_branch_name).text.toString())
        assertEquals("车辆故障：2条", activity.findViewById<TextView>(R.id.tv_car_fault).text.toString())
        assertEquals("可参加服务活动：1个", campaigns.text.toString())
        // The finance-lock line can arrive after the others, so it has its own wait.
        waitFor { activity.findViewById<TextView>(R.id.tv_finance_lock).text.isNotEmpty() }
        assertEquals("金融锁车：未锁车", activity.findViewById<TextView>(R.id.tv_finance_lock).text.toString())

        activity.findViewById<View>(R.id.btn_commit).performClick()
        waitFor { activity.isFinishing }
        // last() assumes the commit appended the new ticket after all seeded ones.
        val ticket = server.store().records("tickets").last()
        // The label is the prefix plus the stored id, so the number shown at the start is the id
        // the commit used.
        assertEquals(ticketNumber.text.toString(), "工单号：" + ticket.get("id").asString)
        assertEquals("EC20230001", ticket.get("engineCode").asString)
        assertEquals("pending", ticket.get("ticketStatusCode").asString)
        assertEquals("张伟", ticket.get("carOwner").asString)
    }
}
