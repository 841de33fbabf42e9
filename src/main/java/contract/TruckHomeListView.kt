/*
 * One status tab of sales clues, which receives a paged clue list and the recommended models.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.truckhome.bean.RecommendModel
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeListBean
import paging.PagedResult

/** 销售线索列表（单个状态页） */
interface TruckHomeListView : View2 {
    fun showTruckList(data: PagedResult<TruckHomeListBean>)
    fun showRecommend(data: List<RecommendModel>)
}
