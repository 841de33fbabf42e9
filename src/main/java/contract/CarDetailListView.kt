/*
 * Hands the financed-vehicle list to its screen, flagged as a refresh or not.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.finance.bean.FinanceCarListBean

interface CarDetailListView : View2 {
    fun showCarList(data: List<FinanceCarListBean>, isRefresh: Boolean)
}
