/*
 * Sales-clue detail callbacks: the clue itself and its paged follow-up records. They also carry
 * picker data (provinces and cities, dictionary, industry brands, fail reasons, competing brands)
 * and text results for the add, modify and victory actions.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.AllDictBean
import com.solmeza.serviceengineer.truckhome.bean.CompetingBrandBean
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBean
import com.solmeza.serviceengineer.truckhome.bean.ProvinceCityBean
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeFailReasonBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeFollowListBean
import paging.PagedResult

/** 销售线索详情 */
interface TruckHomeDetailView : View2 {
    fun showDetail(data: TruckDetailBean)
    fun showProvinceCities(data: List<ProvinceCityBean>)
    fun showDictData(data: AllDictBean)
    fun showIndustryBrands(data: List<IndustryBrandBean>)
    fun showFollowList(data: PagedResult<TruckHomeFollowListBean>)
    fun onAddResult(data: String)
    fun onModifyResult(data: String)
    fun onVictoryResult(data: String)
    fun showFailReasons(data: List<TruckHomeFailReasonBean>)
    fun showCompetingBrands(data: List<CompetingBrandBean>)
}
