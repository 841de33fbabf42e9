package contract

import app.mvp.View2
import com.solmeza.serviceengineer.announcement.bean.AnnounceListBean

/**
 * One tab of service bulletins: a page of the list, appended on load-more or replacing it.
 */
interface AnnounceView : View2 {
    fun showList(isLoadMore: Boolean, result: AnnounceListBean)

    fun showEmptyView(isNetError: Boolean)
}
