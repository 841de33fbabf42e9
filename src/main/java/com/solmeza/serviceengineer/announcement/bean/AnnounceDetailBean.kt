package com.solmeza.serviceengineer.announcement.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

/**
 * Response body for one announcement. Attachments use ReplayAttachments because the detail screen
 * lists them with AnnexAdapter.
 */
class AnnounceDetailBean(val data: Data?) : BaseResponse() {
    data class Data(
        val title: String?,
        val createOrganizationName: String?,
        val publishedTime: String?,
        val noticeTypeName: String?,
        val description: String?,
        val docAttachments: List<ReplayAttachments>?
    )
}
