/*
 * Opens the carrier-task vehicle list and the photo screen directly, with the extras the task
 * detail screen passes, and checks both the requests they send and the rows they bind. Each test
 * signs in as engineer01 first. rows() reads a list's adapter data, so most checks compare data
 * and do not need layout; rows are laid out only where a bound view is inspected.
 */
package com.solmeza.serviceengineer.transportation

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.transportation.adapter.UpLoadPhotoAdapter
import com.solmeza.serviceengineer.transportation.bean.DeliveryAttachmentGroup
import com.solmeza.serviceengineer.transportation.bean.MaterialDetailBean
import com.solmeza.serviceengineer.transportation.ui.CarDetailDriveDeliverActivity
import com.solmeza.serviceengineer.transportation.ui.PhotoUpLoadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest

/** The vehicles of a carrier task's load and its photos, opened with the extras the task detail screen passes. */
@RunWith(RobolectricTestRunner::class)
class CarrierTaskTest : StubServerTest() {

    /**
     * Runs before each test, so both screens call the server as engineer01.
     */
    @Before
    fun signInAsEngineer() {
        signIn("engineer01")
    }

    /**
     * Returns the data behind a list with any item type; the cast fails if the list does not use a
     * BaseQuickAdapter.
     */
    private fun rows(activity: android.app.Activity, list: Int) =
        (activity.findViewById<RecyclerView>(list).adapter as BaseQuickAdapter<*, *>).data

    @Test
    fun vehiclesOfALoad() {
        // TRUCKS sets how each vehicle is labelled, as the assertion on tv_roofSign checks.
        val intent = Intent(RuntimeEnvironment.getApplication(), CarDetailDriveDeliverActivity::class.java)
            .putExtra("stowageOrderNo", "ST202612010001").putExtra("type", "TRUCKS").putExtra("orderType", "IN_TRANSIT").putExtra("breedingCompany", "NO")
        val vehicles = Robolectric.buildActivity(CarDetailDriveDeliverActivity::class.java, intent).setup().get()
        waitFor { rows(vehicles, R.id.car_list).size == 2 }
        // The whole query must equal this string, so any extra parameter fails the check.
        assertEquals("stowageOrderNo=ST202612010001", server.lastRequest("/delivery/items")!!.query())
        assertEquals("车辆明细", vehicles.findViewById<TextView>(R.id.tv_title).text.toString())
        // A tall 4000 px layout makes sure the second row is laid out and bound.
        val list = vehicles.findViewById<RecyclerView>(R.id.car_list).also { it.measure(0, 0); it.layout(0, 0, 1080, 4000) }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("VIN：LZUOF3U18OG933361", row.findViewById<TextView>(R.id.vin).text.toString())
        // this screen reads no selection, so its rows offer no box to tick
        assertFalse(row.findViewById<View>(R.id.selected).isShown)
        // a truck load labels each vehicle with the carrier's truck
        assertEquals("陕A·T1001", row.findViewById<TextView>(R.id.tv_roofSign).text.toString())
        // Vehicles stay in VIN order.
        assertEquals(listOf("LZGJL4N48PX200001", "LZUOF3U18OG933361"), rows(vehicles, R.id.car_list).map { (it as MaterialDetailBean).vin })
    }

    @Test
    fun photosOfALoadAndOfOneDelivery() {
        // The request must carry both the delivery order and the load.
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoUpLoadActivity::class.java)
            .putExtra("deliveryOrderNo", "DO202612010001").putExtra("stowageOrderNo", "ST202612010001")
        val photos = Robolectric.buildActivity(PhotoUpLoadActivity::class.java, intent).setup().get()
        waitFor { rows(photos, R.id.signfor_list).isNotEmpty() }
        val query = server.lastRequest("/stowage/attachments")!!.query()
        // Checks each parameter separately, so their order in the query does not matter; the query
        // itself is the failure message.
        assertTrue(query, query.contains("deliveryOrderNo=DO202612010001") && query.contains("stowageOrderNo=ST202612010001"))
        // spot checks of the load, and only this delivery order's sign-for photo
        assertEquals(listOf(1, 1, 1, 1, 1, 1, 0), listOf(R.id.incoming_list, R.id.beforeloading_list, R.id.afterloading_list,
            R.id.translatein_list, R.id.signfor_list, R.id.invoice_list, R.id.order_paper).map { rows(photos, it).size })
        assertEquals("签收单.jpg", (rows(photos, R.id.signfor_list)[0] as DeliveryAttachmentGroup).name)
        // The after-loading group is flagged as a video.
        assertTrue((rows(photos, R.id.afterloading_list)[0] as DeliveryAttachmentGroup).video)

        // a tap on a photo opens the viewer over the group's photos
        val list = photos.findViewById<RecyclerView>(R.id.beforeloading_list).also { it.measure(0, 0); it.layout(0, 0, 1080, 600) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The viewer opens as a dialog.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)

        // the video's row, bound again to a slot with no photo, keeps no play icon
        val after = photos.findViewById<RecyclerView>(R.id.afterloading_list).also { it.measure(0, 0); it.layout(0, 0, 1080, 600) }
        (after.adapter as UpLoadPhotoAdapter).setNewInstance(mutableListOf(DeliveryAttachmentGroup()))
        after.measure(0, 0); after.layout(0, 0, 1080, 600)
        // The play icon must be GONE, not left over from the earlier binding.
        assertEquals(View.GONE, after.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.playIcon).visibility)
    }
}
