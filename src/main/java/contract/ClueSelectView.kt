/*
 * Screen for linking a sales clue to a marketing activity. It receives paged clues, the
 * association result as text, and industry brands.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeListBean
import paging.PagedResult

/** 选择线索关联市场活动 */
interface ClueSelectView : View2 {
    fun showClueList(data: PagedResult<TruckHomeListBean>)
    fun onAssociateResult(data: String)
    fun showIndustryBrands(data: List<IndustryBrandBean>)
}
