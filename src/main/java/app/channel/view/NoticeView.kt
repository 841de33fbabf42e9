/*
 * Declares notice callbacks for a notice count bean and a list of message types. It also has three
 * separately named message callbacks for notice, read and notice-failure errors.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeNumBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.MessageTypeBean

interface NoticeView: View2{
    fun showNoticeError(message: String)

    fun showReadError(message: String)

    fun showNoticeFailure(message: String)

    fun showNoticeCount(numBean: CrmNoticeNumBeanResponse.CrmNoticeNumBean)

    fun showNoticeMessageTypes(typeList: List<MessageTypeBean>)
}
