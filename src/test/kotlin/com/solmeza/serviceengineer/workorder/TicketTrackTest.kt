/*
 * Opens LocationMapActivity with a ticketId extra, as the detail screen's attachment does. The
 * first test checks that positions are asked for by ticket id alone and that the first and last
 * points' addresses fill the start and end labels. The second checks that a ticket with too few
 * points gives a toast instead.
 */
package com.solmeza.serviceengineer.workorder

import android.content.Intent
import android.widget.TextView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.workorder.ui.LocationMapActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.StubServerTest

/** A ticket's travel track. */
@RunWith(RobolectricTestRunner::class)
class TicketTrackTest : StubServerTest() {

    /**
     * The ticketId extra is the only input the screen gets.
     */
    private fun open(ticketId: String) = Robolectric.buildActivity(LocationMapActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), LocationMapActivity::class.java).putExtra("ticketId", ticketId)).setup().get()

    @Test
    fun theTrackRunsFromTheFirstPointToTheLast() {
        signIn("engineer01")
        // WorkOrderDetailActivity2's attachment "open"
        val screen = open("WO202612010001")
        val start = screen.findViewById<TextView>(R.id.start_address)
        // The start address is filled only after the position list comes back.
        waitFor { start.text.isNotEmpty() }
        // The query must hold nothing but the ticket id.
        assertEquals("ticketId=WO202612010001", server.lastRequest("/ticket_position/list")!!.query())
        assertEquals("上海市黄浦区人民大道200号", start.text.toString())
        // The end label takes the last point's address, not the second one's.
        assertEquals("上海市浦东新区张杨路1500号", screen.findViewById<TextView>(R.id.end_address).text.toString())
    }

    @Test
    fun aTrackOfFewerThanTwoPointsIsNotDrawn() {
        signIn("engineer01")
        // The stub has fewer than two positions for this id.
        open("WO-NO-TRIP")
        waitFor { lastToast() != null }
        assertEquals("车辆定位无效，请联系系统管理员。", lastToast())
    }
}
