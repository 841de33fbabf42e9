package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response bean for committing a work order; it extends BaseResponse and declares only nested
 * types, so no field of the outer class holds an Attachment, RepairTip or AttachmentX.
 */
class CommitOrderBean : BaseResponse() {

    data class Attachment(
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

    class MapKey

    /**
     * Every field is nullable, so a missing key in the payload leaves null instead of failing;
     * repairInfos may be null or hold null entries.
     */
    data class RepairTip(
        val engineCode: String?,
        val engineSupplier: String?,
        val faultPrincipalId: String?,
        val id: String?,
        val rearaxAxleCode: String?,
        val rearaxAxleSupplier: String?,
        val repairInfos: List<RepairInfo?>?,
        val variableBoxCode: String?,
        val variableBoxSupplier: String?
    )

    /**
     * Same fields and types as Attachment, but a separate class, so the two are not equal or
     * interchangeable.
     */
    data class AttachmentX(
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
}
