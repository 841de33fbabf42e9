/*
 * Delivers the detail of one financed vehicle to its screen.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.finance.bean.FinanceCarDetailBean

interface CarDetailView : View2 {
    fun showCarDetail(data: FinanceCarDetailBean)
}
