package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Extends BaseResponse, so whatever response fields that class declares are inherited here; the
 * nested classes below carry the payload shapes and hold no state of their own.
 */
class CommitOrderBean : BaseResponse() {

    /**
     * Every field is nullable, so a missing or null JSON key maps to null instead of failing, and
     * callers must null-check even id, solve and the attachment lists.
     */
    data class TechnicalSupport(
        val branch: String?,
        val branchName: String?,
        val carOwner: String?,
        val carOwnerPhone: String?,
        val commitDate: String?,
        val contactPhone: String?,
        val createBy: String?,
        val createTime: String?,
        val description: String?,
        val engineCode: String?,
        val engineType: String?,
        val equipmentCode: String?,
        val evaluatedRemark: String?,
        val facilitatorId: String?,
        val facilitatorName: String?,
        val faultModeCode: String?,
        val faultModeDescription: String?,
        val finishedDate: String?,
        val id: String?,
        val plateNumber: String?,
        val priorityLevel: String?,
        val priorityLevelName: String?,
        val replyDate: String?,
        val replyRemark: String?,
        val serialNumber: String?,
        val serviceHandler: String?,
        val serviceHandlerName: String?,
        val serviceHandlerPhone: String?,
        val serviceOrganization: String?,
        val serviceOrganizationName: String?,
        val solve: Boolean?,
        val supportArchiveAttachments: List<SupportArchiveAttachment>?,
        val supportDocAttachments: List<SupportDocAttachment>?,
        val supportReplyAttachments: List<SupportReplyAttachment>?,
        val supportStatus: String?,
        val supportStatusName: String?,
        val supportType: String?,
        val supportTypeName: String?,
        val ticketId: String?,
        val vin: String?
    )

    /**
     * mapKey is nullable as well, so an absent group leaves it null.
     */
    data class GoOutAttachmentGroup(
        val mapKey: MapKeyX?
    )
}
