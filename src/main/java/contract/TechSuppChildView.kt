package contract

import app.mvp.View2
import com.solmeza.serviceengineer.techsupport.bean.TechSupportListBean

/**
 * One tab of support requests as its presenter sees it: a first page replaces the list, further
 * pages are appended.
 */
interface TechSuppChildView : View2 {
    fun setRefreshing(show: Boolean)
    fun hideRefreshing()
    fun refreshData(result: TechSupportListBean)
    fun loadMoreData(result: TechSupportListBean)
    fun loadMoreFailed()
    fun showEmptyView()
}
