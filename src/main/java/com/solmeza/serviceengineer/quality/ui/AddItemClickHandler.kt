/*
 * Handles a tap on a fault item in QualityAddActivity. It stores the item on the activity, then
 * opens RepairePhotoActivity2 with the item's attachment group, in a mode chosen from the feedback
 * status.
 */
package com.solmeza.serviceengineer.quality.ui

import com.solmeza.serviceengineer.workorder.bean.FaultInfoBean
import com.solmeza.serviceengineer.workorder.bean.UpRepaireData
import com.solmeza.serviceengineer.workorder.ui.RepairePhotoActivity2
import app.base.StringUtils
import app.util.Logger

internal class AddItemClickHandler(private val activity: QualityAddActivity) : (FaultInfoBean, Int) -> Unit {

    fun onFaultItemClick(it: FaultInfoBean, i: Int) {
        // Set before launching, so the activity holds the tapped item while the photo screen is
        // open.
        activity.pendingFaultInfo = it

        //上传附件前，判断是否是进行中的 详情
        var type = "doing"
        // An empty or null status, or NEW, opens the "doing" mode; any other status opens "done".
        if (StringUtils.isEmptyOrNull(activity.feedbackStatus) || activity.feedbackStatus == "NEW") {
            type = "doing"
        } else {
            type = "done"
        }

        Logger.d("onAddClicItem  it.id:${it.id}")
        val maintainAttachmentGroup = it.maintainAttachmentGroup
        RepairePhotoActivity2.start(activity, type, activity.qualityId, UpRepaireData(maintainAttachmentGroup))
    }

    override operator fun invoke(p1: FaultInfoBean, p2: Int) {
        onFaultItemClick(p1, p2)
    }
}
