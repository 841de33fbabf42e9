package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response wrapper whose only content is nested types. Every field in them is nullable, so a
 * missing or null JSON key yields null instead of failing the parse.
 */
class CommitOrderBean : BaseResponse() {

    data class OuterPurchaseEntry(
        val faultPrincipalId: String?,
        val id: String?,
        val outerPurchaseId: String?,
        val outerPurchaseType: String?,
        val outerPurchaseTypeName: String?,
        val partsAmount: Int?,
        val partsCode: String?,
        val partsDrawing: String?,
        val partsName: String?,
        val partsQty: Int?,
        val partsReferenceUnit: Int?,
        val partsUnit: Int?,
        val remark: String?,
        val supplierCode: String?,
        val supplierName: String?
    )
    /**
     * Same fields as MapKeyX but a separate type, so equals never matches across the two even with
     * identical values.
     */
    data class AttachmentXX(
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
    /**
     * Dosage is a nullable Int, so an absent value stays null rather than zero.
     */
    data class RepairInfo(
        val dosage: Int?,
        val model: String?,
        val name: String?
    )
    data class MapKeyX(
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
