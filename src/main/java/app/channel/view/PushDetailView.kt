/*
 * Declares a callback that delivers one page of push message details.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.PushMessageDetailBean
import paging.PagedResult

interface PushDetailView: View2{
    fun showPushDetail(detailMessages: PagedResult<PushMessageDetailBean>)
}
