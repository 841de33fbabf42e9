/*
 * Models a response whose payload is a single application record carrying its cost, mileage, day
 * and hour figures, status, purchase line items and attachments. The outer class adds only the
 * data field to what BaseResponse holds, and the line items and attachments are nested types that
 * the record holds as lists.
 */
package com.solmeza.serviceengineer.claim.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Because data is the only primary-constructor property, the generated equals, hashCode and
 * toString cover just the payload; it is a var, so the payload can be swapped after construction.
 */
data class PreApplyAuthBean(
    var data: ApplyAuthDataBean
) : BaseResponse() {


    /**
     * Both lists default to fresh empty mutable lists when the constructor omits them, so
     * instances never share one; every other field is required and non-null.
     */
    data class ApplyAuthDataBean(
        val applyType: String,
        val applyTypeName: String,
        val createBy: String,
        val createTime: String,
        val description: String,
        val expectCost: Double,
        val facilitatorId: String,
        val facilitatorName: String,
        val faultPrincipalCode: String,
        val faultPrincipalId: String,
        val id: String,
        val overMileage: Double,
        val status: String,
        val statusName: String,
        val overDays: Double,
        val overHours: Double,
        val ticketId: String,
        val approvalRemark: String,
        val contactAddress: String,
        val expectDays: Int,
        val expectMileage: Int,
        val expectPersonNumber: Int,
        val reason: String,
        val secondaryOuter: Boolean,
        val withMeal: Boolean,
        val outerPurchaseEntries: MutableList<OuterPurchaseData> = mutableListOf(),
        val attachments: MutableList<AttachmentsData> = mutableListOf()
    )

    /**
     * One line item of the record; amount, quantity and unit values are stored as given, with
     * nothing here computing one from another.
     */
    data class OuterPurchaseData(
        val faultPrincipalId: String,
        val id: String,
        val outerPurchaseId: String,
        val outerPurchaseType: String,
        val outerPurchaseTypeName: String,
        val partsAmount: Double,
        val partsCode: String,
        val partsDrawing: String,
        val partsName: String,
        val partsQty: Int,
        val partsReferenceUnit: Double,
        val partsUnit: Double,
        val remark: String,
        val description: String,
        val supplierCode: String,
        val supplierName: String
    )

    /**
     * One attached file, with video as a flag kept beside its suffix and URL.
     */
    data class AttachmentsData(
        val attachmentId: String,
        val attachmentSuffix: String,
        val attachmentType: String,
        val attachmentUrl: String,
        val name: String,
        val refId: String,
        val uploadDate: String,
        val uploadUser: String,
        val video: Boolean
    )
}
