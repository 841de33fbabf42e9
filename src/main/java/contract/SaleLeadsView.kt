/*
 * Sales-leads list screen callbacks. Per-status counts, source categories, the full dictionary and
 * industry brands each arrive through a separate call.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.AllDictBean
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieBean
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeStatusNumBean

/** 销售线索列表页 */
interface SaleLeadsView : View2 {
    fun showStatusNum(data: TruckHomeStatusNumBean)
    fun showSourceCategories(data: List<SourceCategorieBean>)
    fun showAllDict(data: AllDictBean)
    fun showIndustryBrands(data: List<IndustryBrandBean>)
}
