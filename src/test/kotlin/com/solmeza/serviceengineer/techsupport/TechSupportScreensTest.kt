/*
 * Drives the screen that raises a support request and checks what it sends to the stub server. One
 * test starts it pre-filled from a ticket's vehicle, uploads a file under the request's generated
 * code, is refused until a label is picked, and then reads the stored request back on the detail
 * screen. A second test removes attachments one by one, and a third checks that submitting is
 * refused without a VIN and with an unknown VIN. The generated code has to be present before an
 * upload, because attachments are stored with it as their refId.
 */
package com.solmeza.serviceengineer.techsupport

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.techsupport.ui.AddTechSupportActivity
import com.solmeza.serviceengineer.techsupport.ui.TechSupportDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest
import java.io.File

/** Raise a support request (also pre-filled from a ticket). */
@RunWith(RobolectricTestRunner::class)
class TechSupportScreensTest : StubServerTest() {

    /**
     * Builds the same extras the callers pass. vin and ticketId may be null, as in the test that
     * enters the VIN by hand, and priorityLevel is passed as a String.
     */
    private fun startAdd(vin: String?, ticketId: String?): AddTechSupportActivity {
        // As WorkOrderDetailActivity2 (engineer_support_iv) and TechnicalSupportFragment ("add") start it.
        val intent = Intent(RuntimeEnvironment.getApplication(), AddTechSupportActivity::class.java)
            .putExtra("type", 0).putExtra("vin", vin).putExtra("ticketId", ticketId).putExtra("priorityLevel", "1")
        return Robolectric.buildActivity(AddTechSupportActivity::class.java, intent).setup().get()
    }

    /**
     * Opens the label picker and confirms it without choosing anything, so the label it starts on
     * is taken. The confirm button is looked up in the latest dialog first, then in the activity's
     * own window.
     */
    private fun pickFirstLabel(activity: Activity) {
        activity.findViewById<TextView>(R.id.tv_support_tag).performClick()
        val finish = ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_finish)
            ?: activity.window.decorView.findViewById(R.id.tv_finish)
        finish.performClick()
    }

    @Test
    fun raiseARequestFromATicketWithAnAttachment() {
        signIn("engineer01")
        // the seed ticket's vehicle
        val activity = startAdd("LSM1A2B3C4D500001", "WO202612010004")
        // Waits for both the branch looked up from the VIN and the generated code, because the
        // upload below needs the code.
        waitFor { activity.findViewById<TextView>(R.id.tv_branch_name).text.isNotEmpty() && activity.getGeneralCode().isNotEmpty() }
        assertEquals("华东分公司", activity.findViewById<TextView>(R.id.tv_branch_name).text.toString())
        activity.findViewById<EditText>(R.id.et_phone).setText("13800000001")
        // Keeps the code so the upload and the stored request can be matched against it.
        val supportId = activity.getGeneralCode()

        // A document picked from the file picker goes up under the request's id.
        pickAnnex(activity, File(activity.cacheDir, "fault-report.pdf").apply { writeText("%PDF-1.4 report") })
        val photos = activity.findViewById<RecyclerView>(R.id.rv_photo)
        waitFor { photos.adapter!!.itemCount == 1 }
        // single() fails unless exactly one attachment record was stored.
        val attachment = server.store().records("attachments").single()
        assertEquals(supportId, attachment.get("refId").asString)

        // The label is required before the description.
        activity.findViewById<EditText>(R.id.et_demd_desc).setText("怠速抖动，故障灯常亮")
        // Description is set but no label is picked, so the submit is refused with the tag_desc
        // toast.
        activity.findViewById<View>(R.id.iv_commit).performClick()
        assertEquals(activity.getString(R.string.tag_desc), lastToast())
        // the picker's empty line asks for what the refusal names
        assertEquals(lastToast(), activity.findViewById<TextView>(R.id.tv_support_tag).hint.toString())
        // A refused submit must send no commit request at all.
        assertNull(server.lastRequest("/technicalSupport/commit/V1.0"))

        pickFirstLabel(activity)
        assertEquals("发动机", activity.findViewById<TextView>(R.id.tv_support_tag).text.toString())
        activity.findViewById<View>(R.id.iv_commit).performClick()
        // A successful commit finishes the activity.
        waitFor { activity.isFinishing }
        val request = server.store().find("techSupports", supportId)!!
        assertEquals("NEW", request.get("supportStatus").asString)
        assertEquals("WO202612010004", request.get("ticketId").asString)
        // The label shown as "发动机" is stored as the code ENGINE.
        assertEquals("ENGINE", request.get("techLabel").asString)
        assertEquals("GENERAL", request.get("supportType").asString)
        // The plate number is not typed on the screen; it comes from the seeded vehicle for that
        // VIN.
        assertEquals("沪A12345", request.get("plateNumber").asString)

        // Its detail names the vehicle's branch, and the document as it was picked.
        val intent = Intent(RuntimeEnvironment.getApplication(), TechSupportDetailActivity::class.java).putExtra("techId", supportId)
        val detail = Robolectric.buildActivity(TechSupportDetailActivity::class.java, intent).setup().get()
        val documents = detail.findViewById<RecyclerView>(R.id.rv_question)
        waitFor { documents.adapter!!.itemCount == 1 }
        // The company line is the "company" string resource, a colon and the branch name.
        assertEquals(detail.getString(R.string.company) + ":华东分公司", detail.findViewById<TextView>(R.id.tv_company).text.toString())
        // Lays the list out so that row 0 has a bound view holder.
        val row = documents.apply { measure(0, 0); layout(0, 0, 800, 800) }.findViewHolderForAdapterPosition(0)!!.itemView
        // The row shows the file name as it was picked.
        assertEquals("fault-report.pdf", row.findViewById<TextView>(R.id.tv_annex_name).text.toString())
    }

    @Test
    fun eachDeletedAttachmentLeavesTheList() {
        signIn("engineer01")
        val activity = startAdd("LSM1A2B3C4D500001", "WO202612010004")
        waitFor { activity.getGeneralCode().isNotEmpty() }
        // Uploads finish asynchronously, so the test waits for each name before picking the next
        // one.
        listOf("a", "b", "c").forEach { name ->
            pickAnnex(activity, File(activity.cacheDir, "$name.pdf").apply { writeText("%PDF-1.4 $name") })
            waitFor { activity.annexAdapter.data.any { it.name == name } }
        }
        deleteTheFirstTwoRows(activity.findViewById(R.id.rv_photo), R.id.iv_delete)
        // After the first two rows are deleted, only the third attachment is left.
        assertEquals(listOf("c"), activity.annexAdapter.data.map { it.name })
    }

    @Test
    fun aRequestNeedsAVinThatWasFound() {
        signIn("engineer01")
        val activity = startAdd(null, null)
        // The first submit has no VIN at all.
        activity.findViewById<View>(R.id.iv_commit).performClick()
        assertEquals("缺少VIN", lastToast())

        activity.findViewById<EditText>(R.id.et_vin).setText("LSGUNKNOWN0000000")
        activity.findViewById<View>(R.id.iv_commit).performClick()
        // A VIN the server does not know gets a different refusal, lack_parms.
        assertEquals(activity.getString(R.string.lack_parms), lastToast())
        // Neither refusal sends a commit request.
        assertNull(server.lastRequest("/technicalSupport/commit/V1.0"))
    }
}
