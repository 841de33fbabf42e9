/*
 * Delivers warnings to the list screen, flagged when the call is a refresh.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.finance.bean.WarningListBean

interface VehicleWarningView : View2 {
    fun showWarningList(data: MutableList<WarningListBean>, isRefresh: Boolean)
}
