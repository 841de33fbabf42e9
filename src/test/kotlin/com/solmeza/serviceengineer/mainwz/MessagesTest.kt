/*
 * Drives the messaging screens under Robolectric against a stub server, checking both what they
 * show and what they write back to the server's store. Each test signs in, builds a screen or
 * hosts a fragment, waits for its list to load, then forces a layout so that rows become real,
 * sized views that can be clicked. Screens that get started are read back from the launching
 * activity's shadow and checked by class name and extras. Server-side effects are read from the
 * store's records.
 */
package com.solmeza.serviceengineer.mainwz

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.mainwz.ui.ApprovalFileWebActivity
import com.solmeza.serviceengineer.mainwz.ui.MessageFragment
import com.solmeza.serviceengineer.mainwz.ui.MessageUpdateActivity
import com.solmeza.serviceengineer.mainwz.ui.PushMessageActicity
import com.solmeza.serviceengineer.mainwz.ui.PushMessageListActivity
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

/** Message centre, push message inbox, messages of one type, message settings. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest : StubServerTest() {

    /**
     * Measures and lays out the list at 1080 by 4000 pixels so that view holders exist for the
     * positions that fit. A list that was never laid out has no holders, and the non-null
     * assertion would throw. A position beyond what fits in 4000 pixels would still have no
     * holder.
     */
    private fun RecyclerView.item(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Any readStatus other than "1" counts as unread. Every record is expected to carry both empNo
     * and readStatus, because asString on a missing field fails.
     */
    private fun unread(empNo: String) = server.store().records("pushMessages")
        .count { it.get("empNo").asString == empNo && it.get("readStatus").asString != "1" }

    @Test
    fun messageCentreShowsCountsClearsAllAndOpensTheApprovalCentre() {
        signInWithSecret("solmeza01")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MessageFragment.create()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.message_recyclerview)
        val counts = listOf(R.id.tv_service_bulletin_num, R.id.tv_approval_num, R.id.tv_vehicle_announcement_num)
        // The list and all three header counters are awaited together, so the assertions below do
        // not run against a half-loaded screen.
        waitFor { list.adapter!!.itemCount == 3 && counts.all { host.findViewById<TextView>(it).text.isNotEmpty() } }
        assertEquals("2", list.item(0).findViewById<TextView>(R.id.message_center_item_num_tv).text.toString())
        // A positive height shows that the row was really measured and laid out, not just bound.
        assertTrue(list.item(0).findViewById<View>(R.id.message_center_item_ll).height > 0)
        assertEquals("2", host.findViewById<TextView>(R.id.tv_approval_num).text.toString())
        assertEquals("2", host.findViewById<TextView>(R.id.tv_vehicle_announcement_num).text.toString())
        assertEquals("3", host.findViewById<TextView>(R.id.tv_service_bulletin_num).text.toString())

        // Clear-all only asks for confirmation. The request goes out when the dialog's confirm
        // button is pressed, and the success toast marks that the answer has arrived.
        host.findViewById<View>(R.id.clear_rl).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_sure).performClick()
        waitFor { lastToast() == "已全部标记为已读" }
        // Clearing is scoped to the signed-in employee: the other employee's unread message stays
        // unread.
        assertEquals(0, unread("solmeza01"))
        assertEquals(1, unread("facilitator01"))

        host.findViewById<View>(R.id.rl_approval).performClick()
        // The start may be posted after the click, so the test waits for it before taking it off
        // the queue.
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ApprovalFileWebActivity::class.java.name, started.component!!.className)
        // The approval page URL comes from the server config, not from the screen.
        assertEquals(server.config().get("approvalIndexUrl").asString, started.getStringExtra("web_url"))
    }

    @Test
    fun inboxListsTypesAndOpensTheMessagesOfOneAndTheSettings() {
        signInWithSecret("solmeza01")
        val activity = Robolectric.buildActivity(PushMessageActicity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.message_recyclerview)
        waitFor { list.adapter!!.itemCount == 3 }
        assertEquals("线索跟进", list.item(0).findViewById<TextView>(R.id.message_center_item_title).text.toString())
        // The second row is the approval type. Its tap passes type "2" and that row's title as the
        // name.
        val row = list.item(1).findViewById<View>(R.id.message_center_item_ll)
        assertTrue(row.height > 0)
        row.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PushMessageListActivity::class.java.name, opened.component!!.className)
        assertEquals("2", opened.getStringExtra("type"))
        assertEquals("审批消息", opened.getStringExtra("name"))

        activity.findViewById<View>(R.id.iv_setting).performClick()
        assertEquals(MessageUpdateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun messagesOfOneTypeOpenTheirLeadOrApprovalPage() {
        signInWithSecret("solmeza01")
        // Builds the list screen for one message type. The name extra is only a title here.
        fun open(type: String) = Robolectric.buildActivity(PushMessageListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PushMessageListActivity::class.java)
                .putExtra("type", type).putExtra("name", "消息")).setup().get()

        val leads = open("1")
        val leadList = leads.findViewById<RecyclerView>(R.id.message_detail_recyclerview)
        waitFor { leadList.adapter!!.itemCount >= 2 }
        // The first page is requested ten items at a time.
        assertTrue(server.lastRequest("/saleChannelInform/page")!!.query().contains("pageSize=10"))
        leadList.item(0).performClick()
        val lead = shadowOf(leads).nextStartedActivity
        // Only the class name's suffix is compared.
        assertTrue(lead.component!!.className.endsWith(".truckhome.ui.TruckHomeDetailActivity"))
        assertEquals("clue-001", lead.getStringExtra("id"))
        assertEquals("XS20261210001", lead.getStringExtra("clueNumber"))

        val approvals = open("2")
        val approvalList = approvals.findViewById<RecyclerView>(R.id.message_detail_recyclerview)
        waitFor { approvalList.adapter!!.itemCount >= 1 }
        approvalList.item(0).performClick()
        val page = shadowOf(approvals).nextStartedActivity
        assertEquals(ApprovalFileWebActivity::class.java.name, page.component!!.className)
        // The approval row's page is the approval detail route carrying that row's id as its
        // query.
        assertEquals("https://nsp-client-crm.carservice.example/#/approval/detail?id=act-088", page.getStringExtra("web_url"))
    }

    @Test
    fun settingsTurnAMessageTypeOnAndOff() {
        signInWithSecret("solmeza01")
        val activity = Robolectric.buildActivity(MessageUpdateActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_message)
        waitFor { list.adapter!!.itemCount == 3 }
        // Tapping the third row's switch saves type 3 as on (checkStatus "1").
        list.item(2).findViewById<View>(R.id.iv_status).performClick()
        waitFor { lastToast() == "设置成功" }
        // single throws unless exactly one settings record matches the employee and type, so a
        // duplicate saved by either tap would fail the test.
        fun setting(type: String) = server.store().records("messageSettings")
            .single { it.get("empNo").asString == "solmeza01" && it.get("checkType").asString == type }.get("checkStatus").asString
        assertEquals("1", setting("3"))
        list.item(0).findViewById<View>(R.id.iv_status).performClick()
        // The second tap is known to be saved once the store holds two settings records. It turns
        // type 1 off (checkStatus "0").
        waitFor { server.store().records("messageSettings").size == 2 }
        assertEquals("0", setting("1"))
    }
}
