package contract

import app.mvp.View2
import com.solmeza.serviceengineer.announcement.bean.AnnounceInitBean

/**
 * The service bulletin screen: the branch and notice-type options it filters by.
 */
interface AnnouncementView : View2 {
    fun onInitData(result: AnnounceInitBean)
}
