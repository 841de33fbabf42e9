/*
 * Declares two callbacks: one hands a screen a ReplayAttachments result, and the other hands it a
 * list of LocationBean entries.
 */
package app.workorder

import app.mvp.View2
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments
import com.solmeza.serviceengineer.workorder.bean.LocationBean

interface ReplayAttachmentsLocationView : View2 {
    fun showReplayAttachments(bean: ReplayAttachments)
    fun showLocations(bean: List<LocationBean>)
}
