package contract

import com.solmeza.serviceengineer.announcement.bean.AnnounceDetailBean

/**
 * A service bulletin's detail; downloaded attachments are opened with its context (IWebView's).
 */
interface AnnounmentDetailView : IWebView {
    fun showDetail(bean: AnnounceDetailBean)
}
