/*
 * Declares callbacks that show ticket counts, a ticket list and a further page of tickets.
 */
package app.workorder

import app.mvp.View2
import com.solmeza.serviceengineer.workorder.bean.TicketsBean
import java.util.ArrayList

interface TicketsView : View2 {
    /**
     * All four counts are nullable Int, so implementers must handle missing values.
     */
    fun showTicketsCount(untreatedCount: Int?, treatedCount: Int?, todayTreated: Int?, yesTreated: Int?)
    fun showTickets(tickets: ArrayList<TicketsBean>)
    fun showTicketsPage(tickets: ArrayList<TicketsBean>)
}
