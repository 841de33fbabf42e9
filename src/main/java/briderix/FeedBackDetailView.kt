/*
 * A single callback hands a loaded feedback detail record to the view.
 */
package briderix

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.FeedBackDetaileBean

interface FeedBackDetailView : View2 {

    fun showFeedBackDetail(feedBackDetaileBean: FeedBackDetaileBean)

}
