/*
 * Two callbacks deliver feedback list items: one for the initial list and one for more results.
 */
package briderix

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.FeedBackAllBean

interface FeedBackListView : View2 {
    fun showFeedBackList(resultsBean: MutableList<FeedBackAllBean.FeedBackListDataBean>)

    fun showFeedBackMore(resultsBean: MutableList<FeedBackAllBean.FeedBackListDataBean>)
}
