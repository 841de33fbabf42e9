package contract

import app.mvp.View2
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeListBeanResponse

/**
 * One tab of vehicle announcements: a page of the list, appended on load-more or replacing it.
 */
interface NoticeView : View2 {
    fun showList(refresh: Boolean, data: CrmNoticeListBeanResponse)
}
