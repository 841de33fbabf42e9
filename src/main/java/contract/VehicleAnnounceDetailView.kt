package contract

import com.solmeza.serviceengineer.announcement.bean.Record

/**
 * A vehicle announcement's detail and the answer to marking it read; downloaded attachments are
 * opened with its context (IWebView's).
 */
interface VehicleAnnounceDetailView : IWebView {
    fun showRecord(data: Record)

    fun showLoading(isLoading: Boolean)
}
