/*
 * Declares callbacks for submitting an edit-channel request and for reporting its error message.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.EditChannelRequest

interface ChannelEditView: View2{
    fun showEditChannelError(message: String)

    fun submitChannelEdit(request: EditChannelRequest)
}
