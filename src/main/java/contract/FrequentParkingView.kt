/*
 * Delivers frequent parking spots to the screen, flagged when they form the first page.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.finance.bean.FrequentParkingBean

interface FrequentParkingView : View2 {
    fun showParkingList(data: List<FrequentParkingBean>, isFirstPage: Boolean)
}
