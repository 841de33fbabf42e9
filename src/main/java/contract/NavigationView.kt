/*
 * Delivers the list of cost records to its screen.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.finance.bean.CostInfoBean

interface NavigationView : View2 {
    fun showCostInfo(costInfoList: MutableList<CostInfoBean>)
}
