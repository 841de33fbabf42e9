package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response wrapper for committing a work order; inherits BaseResponse's fields. Every nested
 * property is nullable, so a field missing from the payload becomes null instead of failing the
 * parse.
 */
class CommitOrderBean : BaseResponse() {
    /**
     * Has no properties, so any content under mapKey is dropped when parsed into this class.
     */
    class MapKey

    data class ApplyFaultMode(
        val attachments: List<Attachment>?,
        val createBy: String?,
        val createTime: String?,
        val description: String?,
        val faultModeCode: String?,
        val faultPrincipalId: String?,
        val id: String?,
        val partsCode: String?,
        val partsDrawing: String?,
        val partsName: String?,
        val remark: String?,
        val replyDate: String?,
        val status: String?,
        val statusName: String?,
        val ticketId: String?
    )

    data class MaintainAttachmentGroup(
        val mapKey: MapKey?
    )

    /**
     * Quantities and amounts are Int, so fractional values in the payload would not fit these
     * fields.
     */
    data class ClaimOldParts(
        val claimId: String?,
        val groupId: String?,
        val id: String?,
        val oldParts: Boolean?,
        val outerPurchase: Boolean?,
        val partsAmount: Int?,
        val partsCode: String?,
        val partsDrawing: String?,
        val partsName: String?,
        val partsQty: Int?,
        val partsReturn: Boolean?,
        val partsReturnName: String?,
        val partsUnit: Int?,
        val principal: Boolean?,
        val principalName: String?,
        val remark: String?,
        val status: String?,
        val statusName: String?,
        val supplierCode: String?,
        val supplierName: String?,
        val unit: String?
    )

}
