/*
 * Declares callbacks that hand a View2 screen a paged channel list, a paged assignable-person list
 * or a channel error message.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.AssignPersonBean
import com.solmeza.serviceengineer.mainwz.bean.ChannelListBean
import paging.PagedResult

interface ChannelListView: View2{
    fun showChannelError(message: String)

    fun showChannelList(channelList: PagedResult<ChannelListBean>)

    fun showAssignPerson(assignPersonResult: PagedResult<AssignPersonBean>)
}
