package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Only container for the nested payload types below; it adds no fields of its own beyond what
 * BaseResponse declares.
 */
class CommitOrderBean : BaseResponse() {
    /**
     * Every field is nullable, so absent lists or an unset outerPurchase arrive as null, not empty
     * or false.
     */
    data class ClaimPartsGroup(
        val claimNewPartsList: List<ClaimNewParts>?,
        val claimOldPartsList: List<ClaimOldParts>?,
        val groupId: String?,
        val outerPurchase: Boolean?,
    )

    /**
     * Same fields as CreateAttachment, kept as a separate type so each list deserializes
     * independently.
     */
    data class ConclusionAttachment(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )

    data class CreateAttachment(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )

    data class CampaignStatusHistory(
        val afterStatus: String?,
        val afterStatusName: String?,
        val beforeStatus: String?,
        val beforeStatusName: String?,
        val campaignId: String?,
        val date: String?,
        val handler: String?,
        val handlerUserName: String?,
        val handlerUserRealName: String?,
        val id: String?,
        val remark: String?
    )

}
