/*
 * Exercises the address book reached from the service-contact dialog and the employee list of the
 * service-detail dialog, each hosted in a bare Activity after a facilitator sign-in. Dialog taps
 * are checked through the intents the host then starts, and the address book is built from exactly
 * that intent. names() lays a list out before reading it, and list contents are awaited with
 * waitFor because they come from the stub server.
 */
package com.solmeza.serviceengineer.home

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ServiceContactDialog
import app.dialog.ServiceDetailDialog
import com.contrarywind.view.WheelView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.ui.AddressBookActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest

/** The company address book (from the service-contact dialog) and the profile's employee dialog. */
@RunWith(RobolectricTestRunner::class)
class ContactsTest : StubServerTest() {

    /**
     * Reads each adapter row's tv_name; the 5000-px-tall layout matters because
     * findViewHolderForAdapterPosition returns null for rows not laid out, and !! would then
     * throw.
     */
    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString()
        }
    }

    @Test
    fun addressBookFiltersByBranchAndNameThenDials() {
        signIn("facilitator01")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val contact = ServiceContactDialog(host)
        contact.show()
        contact.findViewById<View>(R.id.tv_wz_center).performClick()
        // The centre line dials a fixed number.
        assertEquals("tel:4000000000", shadowOf(host).nextStartedActivity.data.toString())
        contact.findViewById<View>(R.id.iv_address_book).performClick()
        // Opening the address book dismisses the contact dialog first.
        assertFalse(contact.isShowing)

        val book = Robolectric.buildActivity(AddressBookActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = book.findViewById<RecyclerView>(R.id.rv_address)
        // Unfiltered, all four contacts come back in the server's order.
        waitFor { list.adapter!!.itemCount == 4 }
        assertEquals(listOf("赵海涛", "孙丽", "周强", "赵磊"), names(list))

        // Typing one character filters by name, leaving the two whose names contain it.
        book.findViewById<EditText>(R.id.et_input).setText("赵")
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("赵海涛", "赵磊"), names(list))

        // pick the last branch on the wheel (a tap far below the middle), then confirm
        book.findViewById<View>(R.id.ll_select_company).performClick()
        val picker = ShadowDialog.getLatestDialog()
        val wheel = picker.findViewById<WheelView>(R.id.picker_data1)
        val now = SystemClock.uptimeMillis()
        // y = 10000 is far below the wheel's middle, so the tap lands on the last branch; DOWN and
        // UP at the same instant make a tap, not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10_000f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10_000f, 0))
        picker.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("农业装备分公司", book.findViewById<TextView>(R.id.tv_company_name).text.toString())
        // The branch and the typed name filter together, leaving one contact.
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("赵磊"), names(list))
        // Both filters go out in the query, the name percent-encoded as UTF-8.
        assertEquals("branchId=AGRICULTURAL_EQUIPMENT&name=%E8%B5%B5", server.lastRequest("/addressBook").query())

        // A row tap fires ACTION_DIAL, which opens the dialer with the number and does not place
        // the call.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dial = shadowOf(book).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13910000004", dial.data.toString())
    }

    @Test
    fun serviceDetailListsTheProvidersEmployees() {
        signIn("facilitator01")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val detail = ServiceDetailDialog(host)
        detail.show()
        val list = detail.findViewById<RecyclerView>(R.id.rv_employees)
        waitFor { list.adapter!!.itemCount == 2 }
        list.measure(0, 0)
        // Laid out so the first row has a holder to read.
        list.layout(0, 0, 2000, 500)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("王建国", first.findViewById<TextView>(R.id.tv_employees).text.toString())
        // The first employee's name shows both in the row and in its head view.
        assertEquals("王建国", first.findViewById<TextView>(R.id.tv_employee_no_head).text.toString())
        detail.findViewById<View>(R.id.ll_back).performClick()
        assertFalse(detail.isShowing)
    }
}
