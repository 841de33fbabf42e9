/*
 * Drives the parts-transfer screens under Robolectric against the stub server and checks both what
 * the screens show and what is in the server's store. The first test picks a line of published
 * stock, fills in and submits the new-order form, then searches the order list through its popup
 * and pages through it. The second test takes seeded order DB202612080001 through approval,
 * carrier details and signing, switching the signed-in user between the two sides with actAs.
 * status reads an order's state from the store, so the stage checks do not depend on what a screen
 * rendered.
 */
package com.solmeza.serviceengineer.inventory

import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.inventory.ui.AccessoryTransferActivity
import com.solmeza.serviceengineer.inventory.ui.AccessoryTransferDetaileActivity
import com.solmeza.serviceengineer.inventory.ui.OpenInventoryDetaileActivity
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
import java.time.Duration

/** Parts transfer orders: create from published stock, approve, carrier info, sign. */
@RunWith(RobolectricTestRunner::class)
class TransferOrderTest : StubServerTest() {

    /**
     * Calls signIn and then writes the given id and name straight into UserSession, so the session
     * holds exactly this pair, such as "facilitator01" with "100003", whatever signIn stored.
     */
    private fun actAs(loginName: String, userId: String) {
        signIn(loginName)
        app.base.UserSession.instance.setUserId(userId)
        app.base.UserSession.instance.setUsername(loginName)
    }

    /**
     * Remembers the newest dialog and puts the click inside the wait's condition, so every
     * evaluation clicks again until a different, non-null dialog is the latest. The identity test
     * (!==) means a reopened dialog that is the same object would not count. It then presses that
     * dialog's tv_confirm without choosing anything, so the picker's initial choice is kept.
     */
    private fun pick(activity: AccessoryTransferDetaileActivity, field: Int) {
        val before = ShadowDialog.getLatestDialog()
        waitFor { activity.findViewById<TextView>(field).performClick(); ShadowDialog.getLatestDialog() !== before && ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm).performClick()
    }

    /**
     * Passes the id in the "transfer_id" extra and returns only once the header shows that id, so
     * callers can read the loaded order's fields straight away.
     */
    private fun openOrder(id: String): AccessoryTransferDetaileActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AccessoryTransferDetaileActivity::class.java).putExtra("transfer_id", id)
        val activity = Robolectric.buildActivity(AccessoryTransferDetaileActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.transfer_id).text.toString() == "调拨单号：$id" }
        return activity
    }

    /**
     * Reads the order record from the stub server's store rather than from a screen.
     */
    private fun status(id: String) = server.store().find("allotOrders", id).get("status").asString

    @Test
    fun requestPublishedStockAsATransferOrder() {
        // facilitator01 becomes the target customer of the new order, as the targetCustomerNo
        // assertion below shows.
        actAs("facilitator01", "100003")
        val intent = Intent(RuntimeEnvironment.getApplication(), OpenInventoryDetaileActivity::class.java).putExtra("inventory_id", "GS202612010001")
        val stock = Robolectric.buildActivity(OpenInventoryDetaileActivity::class.java, intent).setup().get()
        val items = stock.findViewById<RecyclerView>(R.id.inventory_open_recyclerview)
        waitFor { (items.adapter?.itemCount ?: 0) == 2 }
        // Measuring and laying out by hand at 1080x4000 makes the list create view holders.
        // Without this, findViewHolderForAdapterPosition returns null and the !! throws.
        items.measure(0, 0); items.layout(0, 0, 1080, 4000)
        // Selects the second stock line, position 1, whose part number 1000424916 later appears in
        // the order's items.
        items.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.invetory_select_item_iv).performClick()
        stock.findViewById<TextView>(R.id.inventory_detaile_btn).performClick()

        // Robolectric only records started activities, so the transfer screen is built from the
        // intent the detail button sent.
        val transfer = Robolectric.buildActivity(AccessoryTransferDetaileActivity::class.java, shadowOf(stock).nextStartedActivity).setup().get()
        // a new order asks for its 运输方式 in gold_method, finger high; the carrier update's fields are hidden with change_carrier
        val method = transfer.findViewById<TextView>(R.id.gold_method)
        // The Triple bundles three checks: the hint text; whether the field is shown and at least
        // 48dp tall (48 times the density, in pixels); and whether the carrier field is hidden.
        assertEquals(Triple("请选择运输方式", true, false), Triple(method.hint.toString(), method.isShown && method.height >= 48 * transfer.resources.displayMetrics.density, transfer.findViewById<android.view.View>(R.id.gold_method_change).isShown))
        // Submitting without a phone number stops at the form's own validation toast.
        transfer.findViewById<TextView>(R.id.transfer_detaile_btn).performClick()
        assertEquals("调入方联系电话不能为空", lastToast())
        transfer.findViewById<EditText>(R.id.phone_tv).setText("13800000003")
        pick(transfer, R.id.gold_method)
        pick(transfer, R.id.in_address)
        // The count before submitting lets the assertion below prove that exactly one record was
        // added.
        val before = server.store().records("allotOrders").size
        transfer.findViewById<TextView>(R.id.transfer_detaile_btn).performClick()
        waitFor { transfer.isFinishing }
        assertEquals(Triple(true, "提交成功！", before + 1), Triple(transfer.isFinishing, lastToast(), server.store().records("allotOrders").size))

        // Because the count rose by one, the last record is the order that was just submitted.
        val order = server.store().records("allotOrders").last()
        assertEquals("WAIT_APPROVAL", order.get("status").asString)
        // The source is station09, which owns the published stock. The target is the signed-in
        // facilitator01.
        assertEquals("station09", order.get("sourceCustomerNo").asString)
        assertEquals("facilitator01", order.get("targetCustomerNo").asString)
        assertEquals("LOGISTICS", order.get("deliveryMethod").asString)
        assertEquals("1000424916", order.getAsJsonArray("items")[0].asJsonObject.get("partsNo").asString)

        val list = Robolectric.buildActivity(AccessoryTransferActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.accessory_transfer_list)
        waitFor { (rows?.adapter as? BaseQuickAdapter<*, *>)?.data?.size == 2 }
        assertEquals(2, (rows.adapter as BaseQuickAdapter<*, *>).data.size)
        // a 状态 and a 分公司 chosen in the search popup's pickers go with its query
        list.findViewById<android.view.View>(R.id.iv_search).performClick()
        // searchPopup is read straight from the activity. Its content view is the form whose
        // fields are used below.
        val form = list.searchPopup.contentView
        // Each picker is clicked until a tv_confirm exists in the popup's form, and then that
        // confirm is pressed.
        for (field in listOf(R.id.architecture_spinner, R.id.inHospitalStatusOptions)) {
            waitFor { form.findViewById<TextView>(field).performClick(); form.findViewById<android.view.View>(R.id.tv_confirm) != null }
            form.findViewById<TextView>(R.id.tv_confirm).performClick()
        }
        // Both pickers' texts are joined into one string for one assertion: the status shows in
        // architecture_spinner and the company in inHospitalStatusOptions.
        assertEquals("待审核 山东分公司", form.findViewById<TextView>(R.id.architecture_spinner).text.toString() + " " + form.findViewById<TextView>(R.id.inHospitalStatusOptions).text)
        form.findViewById<TextView>(R.id.btn_query_query).performClick()
        // No row matches both filters, so the list empties. The request body is then checked for
        // company b01 and status WAIT_APPROVAL.
        waitFor { (rows.adapter as BaseQuickAdapter<*, *>).data.isEmpty() }
        assertTrue(server.lastRequest("/allotOrder/search")!!.body().run { contains("\"company\":\"b01\"") && contains("\"status\":\"WAIT_APPROVAL\"") })
        // 重置 clears them; the list's search popup filters by part number, which the new order holds in its items
        list.findViewById<android.view.View>(R.id.iv_search).performClick()
        // After the reset, the wait for two rows shows that the list was queried again without
        // filters.
        form.findViewById<TextView>(R.id.btn_date_reset).performClick()
        waitFor { (rows.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        // The part number goes into et_order_no_query, and the popup sends it as partsNo.
        list.searchPopup.contentView.findViewById<EditText>(R.id.et_order_no_query).setText("1000424916")
        list.searchPopup.contentView.findViewById<TextView>(R.id.btn_query_query).performClick()
        waitFor { (rows.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
        // single() fails unless exactly one row is left, and that row's id must be the new order's
        // id.
        assertEquals(order.get("id").asString, (rows.adapter as BaseQuickAdapter<*, *>).data.map { (it as com.solmeza.serviceengineer.inventory.bean.AccessoryTransDataBean).id }.single())
        assertTrue(server.lastRequest("/allotOrder/search")!!.body().contains("\"partsNo\":\"1000424916\""))
        // the untouched date field sends no date
        assertTrue(server.lastRequest("/allotOrder/search")!!.body().contains("\"createTimeFrom\":\"\""))

        // the footer's own ask for page 2 is answered first; ten more of the user's orders for that part make pages of ten,
        // each lets the list ask for the next, the empty third ends it
        waitFor { list.adapter.loadMoreModule.loadMoreStatus != LoadMoreStatus.Loading }
        // Ten copies of DB202612080001 carry the same part number. Each copy's createTime minute
        // is 10 plus the block's argument, so the copies do not share one timestamp.
        addCopies("allotOrders", "DB202612080001", 10) { addProperty("createTime", "2026-12-10 08:${10 + it}:00"); addProperty("partsNo", "1000424916") }
        // Pulling to refresh reloads the list from its first page, which then holds ten rows.
        pull(list.findViewById(R.id.accessory_transfer_refresh))
        waitFor { list.adapter.data.size == 10 }
        // Eleven matching orders in pages of ten need a third request, marked by "current":3, and
        // that page comes back empty.
        pagesToTheEnd(list.adapter, 11, "/allotOrder/search", "\"current\":3,")
    }

    @Test
    fun approveThenCarrierInfoThenSignInThatOrder() {
        // In this test facilitator01 is both the approver and, later, the sender of
        // DB202612080001.
        actAs("facilitator01", "100003")
        // opened from the list, 0 of the 1 ordered approved (after a number too big for it): 1 is rejected, the order keeps its phone
        val approver = openOrder("DB202612080001")
        // Idling the main looper for a second lets delayed posted work, such as the column layout,
        // run before the columns are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // six columns fit the screen, so the fifth title, 审批数量, is on screen
        val approvedTitle = approver.findViewById<RecyclerView>(R.id.rv_tab_right).findViewHolderForAdapterPosition(4)?.itemView
        // The title's left x plus its width must not pass the screen width, so the whole fifth
        // column is visible.
        assertTrue(approvedTitle != null && IntArray(2).also { approvedTitle.getLocationOnScreen(it) }[0] + approvedTitle.width <= approver.resources.displayMetrics.widthPixels)
        // Laying out the content list creates the row whose horizontal cell list is scrolled next.
        approver.findViewById<RecyclerView>(R.id.recycler_content).let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        // the row's cells scroll sideways to the approved quantity (the fifth)
        approver.findViewById<RecyclerView>(R.id.item_recyclerview).apply { scrollToPosition(4); measure(0, 0); layout(0, 0, 1080, 40) }
        (approver.window.decorView.touchables.single { it.id == R.id.edit_context } as EditText).apply {
            // its column is as wide as its title
            assertEquals(approvedTitle!!.width, (parent as android.view.View).width)
        }.run { setText("99999999999"); setText("0") }
        // Lets any delayed work queued by the edits run before the approval is submitted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        approver.findViewById<TextView>(R.id.transfer_detaile_btn).performClick()
        // Approving moves the order from its pending state to WAIT_SIGN in the store.
        waitFor { status("DB202612080001") == "WAIT_SIGN" }
        val approved = server.store().find("allotOrders", "DB202612080001")
        assertEquals(1, approved.getAsJsonArray("items")[0].asJsonObject.get("rejectQty").asInt)
        assertEquals("13800000003", approved.get("sourcePhone").asString)

        // Reopening the order as the same user shows it at the WAIT_SIGN stage, with the label
        // asserted next.
        val sender = openOrder("DB202612080001")
        assertEquals("待签收", sender.findViewById<TextView>(R.id.btn_status).text.toString())
        sender.findViewById<TextView>(R.id.transfer_detaile_btn).performClick()
        // Submitting before a carrier method is chosen is refused with a toast.
        assertEquals("请选择运输方式", lastToast())
        // At this stage the method picker is gold_method_change rather than gold_method.
        pick(sender, R.id.gold_method_change)
        sender.findViewById<EditText>(R.id.in_address_change_et).setText("SF1234567890")
        sender.findViewById<TextView>(R.id.transfer_detaile_btn).performClick()
        // The tracking number typed into in_address_change_et is stored as actualDeliveryNo.
        waitFor { server.store().find("allotOrders", "DB202612080001").get("actualDeliveryNo").asString == "SF1234567890" }
        assertEquals("LOGISTICS", server.store().find("allotOrders", "DB202612080001").get("actualDeliveryMethod").asString)

        // Switches to the other side of the order, station09, with its own user id.
        actAs("station09", "100009")
        val receiver = openOrder("DB202612080001")
        // The receiver sees the method the sender chose, shown as its label.
        assertEquals("物流配送", receiver.findViewById<TextView>(R.id.gold_method_change).text.toString())
        receiver.findViewById<TextView>(R.id.transfer_detaile_btn).performClick()
        waitFor { status("DB202612080001") == "SIGNED" }
        // Pressing the button on a freshly opened signed order leaves the status at SIGNED.
        openOrder("DB202612080001").findViewById<TextView>(R.id.transfer_detaile_btn).performClick()
        assertEquals("SIGNED", status("DB202612080001"))
    }
}
