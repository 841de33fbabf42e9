/*
 * Declares callbacks that deliver either a list of message types or an error message.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.MessageTypeBean

interface MessageTypeView: View2{
    fun showMessageError(message: String)

    fun showMessageTypes(typeList: List<MessageTypeBean>)
}
