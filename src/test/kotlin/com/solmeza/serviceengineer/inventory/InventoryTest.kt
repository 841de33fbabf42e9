/*
 * Drives the station stock screens against the stub server. The first test searches stock, picks
 * one part and opens the publish form. There it fills phone, address, quantity, price and photo,
 * then checks the stored publicity order. Other tests open published orders by id through
 * openPublished(). They withdraw part of an item, filter the published tab, scroll rows to check
 * photo reuse and request another station's item. Rows are read through RecyclerView.row(), which
 * lays the list out first, so the holder for the asked position exists.
 */
package com.solmeza.serviceengineer.inventory

import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.inventory.ui.AccessoryTransferDetaileActivity
import com.solmeza.serviceengineer.inventory.ui.InventoryDetaileActivity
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

/** Publish station stock, review published stock and withdraw an item. */
@RunWith(RobolectricTestRunner::class)
class InventoryTest : StubServerTest() {

    /**
     * Lays the list out 4000 px tall, so rows well down the list have holders. A position that
     * still has none fails at the !! with an exception.
     */
    private fun RecyclerView.row(position: Int): android.view.View {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun publishSelectedStockWithAddressAndPhoto() {
        signIn("facilitator01")
        app.base.UserSession.instance.setRoleCode("FACILITATOR")
        // Ten more copies of record sp3 make the stock list run past its first page.
        addCopies("stockPrices", "sp3", 10)
        val activity = Robolectric.buildActivity(InventoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { (list?.adapter as? BaseQuickAdapter<*, *>)?.data?.size == 10 }
        // Loads further pages until the adapter holds 13 rows, with a request carrying "current":3
        // expected on the way.
        pagesToTheEnd(list.adapter as BaseQuickAdapter<*, *>, 13, "/stockprice/servicenew/search", "\"current\":3")
        activity.findViewById<TextView>(R.id.inventory_btn).performClick()
        // Publishing with nothing selected is refused with this toast.
        assertEquals("请选择新件库存", lastToast())

        // the search popup's branch choices come from the server
        activity.findViewById<android.view.View>(R.id.workorder_search_iv).performClick()
        val filter = activity.getSortPopup().contentView
        val branch = filter.findViewById<TextView>(R.id.inHospitalStatusOptions)
        // The branch options arrive from the server, so the click is repeated until the picker
        // with its confirm button exists.
        waitFor { branch.performClick(); filter.findViewById<TextView>(R.id.tv_confirm) != null }
        filter.findViewById<TextView>(R.id.tv_confirm).performClick()
        assertEquals("索麦萨配件华东库", branch.text.toString())
        // The popup is closed before rows are touched, so clicks reach the list.
        activity.getSortPopup().dismiss()

        list.row(0).findViewById<CheckBox>(R.id.invetory_select_item_iv).performClick()
        activity.findViewById<TextView>(R.id.inventory_btn).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(InventoryDetaileActivity::class.java.name, started.component!!.className)

        val detail = Robolectric.buildActivity(InventoryDetaileActivity::class.java, started).setup().get()
        // The region lookup must be done before the address dialog can offer its choices.
        waitFor { server.lastRequest("/branch2region") != null }
        detail.findViewById<EditText>(R.id.connect_phone).setText("13800000003")
        waitFor { detail.findViewById<TextView>(R.id.select_address).performClick(); ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm).performClick()
        assertEquals("上海市浦东新区川沙路1888号", detail.findViewById<TextView>(R.id.select_address).text.toString())

        detail.findViewById<TextView>(R.id.inventory_detaile_btn).performClick()
        // Submitting without a photo names the part number that still needs one.
        assertEquals("请上传配件612600111925图片", lastToast())
        // the quantity and price typed stay shown when the picked photo's upload redraws the row
        val rows = detail.findViewById<RecyclerView>(R.id.inventory_recyclerview)
        fun field(id: Int) = rows.row(0).findViewById<EditText>(id)
        field(R.id.invetory_part_recycled_num_tv).setText("2")
        // a half-typed "2." keeps the 2
        field(R.id.invetory_part_recycled_num_tv).setText("2.")
        field(R.id.invetory_part_indate_price_tv).setText("150")
        // Runs main-thread work posted up to one second ahead, so the typed values are taken up
        // before the row is redrawn.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        rows.row(0).findViewById<android.view.View>(R.id.invetory_big_select_item_iv1).performClick()
        val photo = java.io.File(detail.cacheDir, "part.png")
        java.io.FileOutputStream(photo).use { android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // Delivers the saved PNG as the photo picker's result, answering the request the photo
        // button started.
        shadowOf(detail).receiveResult(shadowOf(detail).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
        // The upload is done once the row's bean has a non-empty galary_url.
        waitFor { ((rows.adapter as BaseQuickAdapter<*, *>).data[0] as com.solmeza.serviceengineer.inventory.bean.InventoryBean).galary_url.isNotEmpty() }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // After the redraw, the quantity shows 2 and the price 150 comes back as 150.0.
        assertEquals("2 150.0", field(R.id.invetory_part_recycled_num_tv).text.toString() + " " + field(R.id.invetory_part_indate_price_tv).text)
        detail.findViewById<TextView>(R.id.inventory_detaile_btn).performClick()
        waitFor { detail.isFinishing }

        val order = server.store().records("stockPublicityOrders").last()
        assertEquals("PUBLICIZED", order.get("status").asString)
        assertEquals("13800000003", order.get("contactPhone").asString)
        // The saved order is expected with area EAST.
        assertEquals("EAST", order.get("area").asString)
        val item = order.getAsJsonArray("itemList")[0].asJsonObject
        assertEquals("612600111925", item.get("partsNo").asString)
        assertEquals("2 150.0", item.get("qty").asString + " " + item.get("retailPrice").asString)
        // The success toast is the new order's id followed by 提交成功.
        assertEquals(order.get("id").asString + "提交成功", lastToast())
    }

    private fun openPublished(id: String): OpenInventoryDetaileActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OpenInventoryDetaileActivity::class.java)
            .putExtra("inventory_id", id)
        return Robolectric.buildActivity(OpenInventoryDetaileActivity::class.java, intent).setup().get()
    }

    /**
     * Reads the stored order each time it is called, so each check sees the latest quantities.
     */
    private fun itemOf(orderId: String, index: Int) =
        server.store().find("stockPublicityOrders", orderId).getAsJsonArray("itemList")[index].asJsonObject

    @Test
    fun withdrawPartOfAnOwnPublishedItem() {
        signIn("facilitator01")
        app.base.UserSession.instance.setUserId("100003")
        app.base.UserSession.instance.setUsername("facilitator01")
        // Ten copies of the order make the published tab span more than one page.
        addCopies("stockPublicityOrders", "GS202612050002", 10)
        // the stock screen's published tab: the filter's pickers choose on 确定 and close on 取消
        val stock = Robolectric.buildActivity(InventoryActivity::class.java).setup().get()
        stock.findViewById<ViewPager2>(R.id.viewPager2).currentItem = 1
        // Null until the published fragment has been created, which is why the waits below go
        // through published().
        fun tab() = stock.supportFragmentManager.fragments.filterIsInstance<com.solmeza.serviceengineer.inventory.ui.PubInventoryFragement>().singleOrNull()?.listAdapter
        fun published() = tab()?.data
        waitFor { published()?.size == 10 }
        pagesToTheEnd(tab()!!, 12, "/stockPublicityOrder/search", "\"current\":3")
        stock.findViewById<android.view.View>(R.id.workorder_search_iv).performClick()
        val filter = stock.getFilterPopup().contentView
        waitFor { filter.findViewById<TextView>(R.id.tv_branch).performClick(); filter.findViewById<TextView?>(R.id.tvConfirm) != null }
        filter.findViewById<TextView>(R.id.tvConfirm).performClick()
        filter.findViewById<TextView>(R.id.tv_status).performClick()
        // The status picker is opened and then cancelled, so tv_status stays empty; the expected
        // text ends in a bare separator.
        filter.findViewById<TextView>(R.id.tvCancel).performClick()
        assertEquals("索麦萨配件华东库|", filter.findViewById<TextView>(R.id.tv_branch).text.toString() + "|" + filter.findViewById<TextView>(R.id.tv_status).text)
        // a part number held in one order's items, at the chosen branch
        val partsNo = filter.findViewById<EditText>(R.id.firstEdit)
        assertEquals("配件编号", partsNo.hint.toString())
        partsNo.setText("1000424916")
        filter.findViewById<TextView>(R.id.btn_apply).performClick()
        // The chosen branch must be sent as company C001 in the search body.
        waitFor { server.lastRequest("/stockPublicityOrder/search")?.body()?.contains("C001") == true }
        assertTrue(server.lastRequest("/stockPublicityOrder/search")!!.body().contains("\"company\":\"C001\""))
        waitFor { published()?.size == 1 }
        assertEquals("GS202612010001", published()!!.single().id)
        // a 创建时间 picked (today, after both were published) lists only those published since: none
        stock.findViewById<android.view.View>(R.id.workorder_search_iv).performClick()
        filter.findViewById<TextView>(R.id.tv_data).performClick()
        // Searches the dialog's views depth-first for a shown TextView reading 确定, and returns the
        // last match found.
        fun find(view: android.view.View): android.view.View? = if (view is TextView && view.text.toString() == "确定" && view.isShown) view
            else (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).mapNotNull { find(group.getChildAt(it)) }.lastOrNull() }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        filter.findViewById<TextView>(R.id.btn_apply).performClick()
        // A creation date of today leaves no order published since, so the list empties.
        waitFor { published()?.isEmpty() == true }
        assertEquals(0, published()!!.size)

        val own = openPublished("GS202612050002")
        val items = own.findViewById<RecyclerView>(R.id.inventory_open_recyclerview)
        waitFor { (items.adapter?.itemCount ?: 0) == 1 }
        assertEquals("公示单号：GS202612050002", own.findViewById<TextView>(R.id.innentory_id).text.toString())

        items.row(0).findViewById<android.view.View>(R.id.tv_edit_info).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // The withdraw dialog must be at least 280 dp wide once laid out.
        assertTrue(dialog.window!!.decorView.width >= 280 * own.resources.displayMetrics.density)
        // Withdrawing 3 is more than the item holds, so availableQty stays 2.
        dialog.findViewById<EditText>(R.id.tv_ticket_address).setText("3")
        dialog.findViewById<TextView>(R.id.inventory_detaile_btn).performClick()
        assertEquals(2, itemOf("GS202612050002", 0).get("availableQty").asInt)
        // Withdrawing 1 of the 2 leaves availableQty 1 and sets cancelQty to 1.
        dialog.findViewById<EditText>(R.id.tv_ticket_address).setText("1")
        dialog.findViewById<TextView>(R.id.inventory_detaile_btn).performClick()
        waitFor { itemOf("GS202612050002", 0).get("availableQty").asInt == 1 }
        assertEquals(1, itemOf("GS202612050002", 0).get("cancelQty").asInt)

        own.findViewById<TextView>(R.id.inventory_detaile_btn).performClick()
        // Requesting a transfer from the user's own order is refused with this toast.
        assertEquals("不能对自己进行调拨", lastToast())
    }

    @Test
    fun rowsScrolledToShowOnlyTheirOwnPartsPhoto() {
        signIn("facilitator01")
        val photo = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "part.png")
        java.io.FileOutputStream(photo).use { android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // a published order of five parts, only the first with a photo, looked through one row at a time
        val order = server.store().find("stockPublicityOrders", "GS202612010001").deepCopy().apply { addProperty("id", "GS-5") }
        val part = order.getAsJsonArray("itemList")[1].asJsonObject
        // Five copies of one item with ids GS-5-1 to GS-5-5; only the first gets an attachment,
        // pointing at the local PNG.
        order.add("itemList", com.google.gson.JsonArray().apply { (1..5).forEach { n -> add(part.deepCopy().apply { addProperty("id", "GS-5-$n")
            if (n == 1) add("attachmentList", com.google.gson.JsonParser.parseString("""[{"attachmentUrl": "${photo.absolutePath}"}]""")) }) } })
        server.store().add("stockPublicityOrders", order)
        val list = openPublished("GS-5").findViewById<RecyclerView>(R.id.inventory_open_recyclerview)
        waitFor { (list.adapter?.itemCount ?: 0) == 5 }
        // The list is then sized to exactly one row, so each scroll reuses a holder that showed an
        // earlier row.
        val rowHeight = list.row(0).height
        fun image(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.widget.ImageView>(R.id.invetory_big_select_item_iv2).drawable
        for (position in 0..4) {
            list.scrollToPosition(position)
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(rowHeight, android.view.View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, rowHeight)
            // Only the first row has a photo to wait for; the later rows must not get one.
            waitFor { position > 0 || image(0) != null }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        }
        // Row 4 is bound into a reused holder and must show no drawable.
        assertEquals(null, image(4))
    }

    @Test
    fun requestAnotherStationsPublishedItem() {
        signIn("facilitator01")
        app.base.UserSession.instance.setUserId("100003")
        app.base.UserSession.instance.setUsername("facilitator01")
        // An order of another station, with two items, so a transfer request is allowed.
        val other = openPublished("GS202612010001")
        val items = other.findViewById<RecyclerView>(R.id.inventory_open_recyclerview)
        waitFor { (items.adapter?.itemCount ?: 0) == 2 }
        other.findViewById<TextView>(R.id.inventory_detaile_btn).performClick()
        // Requesting with no part checked is refused with this toast.
        assertEquals("请勾选配件", lastToast())
        items.row(1).findViewById<CheckBox>(R.id.invetory_select_item_iv).performClick()
        other.findViewById<TextView>(R.id.inventory_detaile_btn).performClick()
        val transfer = shadowOf(other).nextStartedActivity
        assertEquals(AccessoryTransferDetaileActivity::class.java.name, transfer.component!!.className)
        // The transfer screen is opened in creation mode with the chosen item in its extras.
        assertEquals("creat_inventory", transfer.getStringExtra("transfer_state"))
        assertTrue(transfer.extras!!.containsKey("openDataItem"))
    }
}
