/*
 * Declares one callback that hands a ReplayAttachments list result to a screen.
 */
package app.workorder

import app.mvp.View2
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

interface ReplayAttachmentsView : View2 {
    fun showReplayAttachmentList(bean: ReplayAttachments)

}
