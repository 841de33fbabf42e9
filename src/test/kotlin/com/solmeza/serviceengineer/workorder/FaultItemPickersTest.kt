/*
 * Walks the three pickers a ticket's fault item needs, in the order the detail screen uses them:
 * fault part, then fault code, then supplier. Each picker is started with the string extras a
 * caller would pass, fills a RecyclerView from the stub server, is narrowed with its search box,
 * and has a row tapped. The picked bean is then read back from the activity's result intent. The
 * part's partsNo from the first result is the key for the next two pickers, so the steps must run
 * in this order. The second test opens the code picker with no part and checks that nothing is
 * queried.
 */
package com.solmeza.serviceengineer.workorder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.workorder.bean.FaultCodeBean
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipalBean
import com.solmeza.serviceengineer.workorder.bean.SupplierBean
import com.solmeza.serviceengineer.workorder.ui.SelectFaultCodeActivity
import com.solmeza.serviceengineer.workorder.ui.SelectFaultPrincipalActivity
import com.solmeza.serviceengineer.workorder.ui.SelectSupplierActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest

/** A ticket's fault item: fault part with its repair type, fault code and supplier, picked as WorkOrderDetailActivity2 opens the pickers. */
@RunWith(RobolectricTestRunner::class)
class FaultItemPickersTest : StubServerTest() {

    /**
     * Builds the activity and takes it through its full lifecycle with setup(). Each pair is put
     * as a String extra, so every value here, mileage included, arrives as text.
     */
    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, String>): T =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).apply {
            extras.forEach { putExtra(it.first, it.second) }
        }).setup().get()

    /**
     * Counts the BaseQuickAdapter's data list rather than itemCount, so header, footer or empty
     * views the adapter adds do not change the number.
     */
    private fun rows(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data.size

    /**
     * Clicks the ll_wo_item view inside the row, not the row's root view.
     */
    private fun tapRow(list: RecyclerView, position: Int) {
        // View holders exist only for laid-out positions, so the list is measured and laid out on
        // a 1080 by 1920 area first. Without this, findViewHolderForAdapterPosition can return
        // null and the !! throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ll_wo_item).performClick()
    }

    @Test
    fun pickAFaultPartItsCodeAndItsSupplier() {
        signIn("engineer01")
        // The mileage of 52000 given here must come back as actualMileage in the repair-type
        // request checked below.
        val parts = open(SelectFaultPrincipalActivity::class.java, "branch" to "BR01", "vin" to "LSM1A2B3C4D500001",
            "sellDate" to "2025-03-01", "maintainType" to "GENERAL_REPAIR", "mileage" to "52000", "carWorkTime" to "1200", "ticketId" to "WO202612010001")
        val partList = parts.findViewById<RecyclerView>(R.id.recy_view)
        // Unfiltered, the stub returns three parts; the search below must cut them to one.
        waitFor { rows(partList) == 3 }
        parts.findViewById<EditText>(R.id.et_fault_name).setText("机油泵总成")
        parts.findViewById<View>(R.id.btn_search).performClick()
        waitFor { rows(partList) == 1 }
        tapRow(partList, 0)
        // Tapping a part asks for its repair type and only then finishes, so the request and the
        // result are checked after this wait.
        waitFor { parts.isFinishing }
        val repairType = server.lastRequest("/faultPrincipal/repairType/V1.0")!!.body()
        assertTrue(repairType, repairType.contains("\"faultPrincipalCode\":\"1002010-52D\"") && repairType.contains("\"actualMileage\":\"52000\""))
        // repairTypeName is filled from the repair-type response, not from the list row.
        val part = shadowOf(parts).resultIntent.getSerializableExtra("principal") as FaultPrincipalBean.Data
        assertEquals("保修", part.repairTypeName)

        // The chosen part's partsNo is the only extra the code picker gets.
        val codes = open(SelectFaultCodeActivity::class.java, "faultPrincipalCode" to part.partsNo)
        val codeList = codes.findViewById<RecyclerView>(R.id.rv_code)
        waitFor { rows(codeList) == 2 }
        // Position 1 is the second of the two codes, so F0102 is expected rather than the first
        // code.
        tapRow(codeList, 1)
        assertEquals("F0102", (shadowOf(codes).resultIntent.getSerializableExtra("faultcode") as FaultCodeBean.Data).fcCode)

        val suppliers = open(SelectSupplierActivity::class.java, "branch" to "BR01", "faultPrincipalCode" to part.partsNo, "vin" to "LSM1A2B3C4D500001")
        val supplierList = suppliers.findViewById<RecyclerView>(R.id.recy_view)
        waitFor { rows(supplierList) == 2 }
        // The padded text still narrows the list to a single supplier, so the screen has to trim
        // the search text before it matches.
        suppliers.findViewById<EditText>(R.id.et_supplier_code).setText("  S1002 ")
        suppliers.findViewById<View>(R.id.btn_search).performClick()
        waitFor { rows(supplierList) == 1 }
        tapRow(supplierList, 0)
        assertEquals("玉柴机器配件有限公司", (shadowOf(suppliers).resultIntent.getSerializableExtra("supplier") as SupplierBean.Data).supplierName)
    }

    @Test
    fun aFaultCodeNeedsItsFaultPart() {
        signIn("engineer01")
        // Started with no faultPrincipalCode extra at all.
        val codes = open(SelectFaultCodeActivity::class.java)
        assertEquals("缺少故障件编码", lastToast())
        // No fault-mode request may be sent without a part code.
        assertNull(server.lastRequest("/searchFaultMode/V1.0"))
        assertEquals(0, codes.findViewById<RecyclerView>(R.id.rv_code).adapter!!.itemCount)
    }
}
