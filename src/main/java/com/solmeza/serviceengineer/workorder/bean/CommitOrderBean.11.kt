package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Extends BaseResponse so a commit-order reply parses with the shared response fields.
 * FaultPrincipal is nested here, and every field, list and list element is nullable, so parsing
 * tolerates omitted or null JSON values. Callers must null-check each field, including entries of
 * outerPurchaseOrderList and preApplyAuthorizationList, before use.
 */
class CommitOrderBean : BaseResponse() {

    // Fault principal details of a commit order
    data class FaultPrincipal(
        val applyFaultMode: ApplyFaultMode?,
        val campaignId: String?,
        val campaignName: String?,
        val claimId: String?,
        val createBy: String?,
        val createTime: String?,
        val faultModeCode: String?,
        val faultModeDescription: String?,
        val faultPrincipalCode: String?,
        val faultPrincipalDrawing: String?,
        val faultPrincipalName: String?,
        val id: String?,
        val maintainAttachmentGroup: MaintainAttachmentGroup?,
        val maintainType: String?,
        val maintainTypeName: String?,
        val outerPurchaseOrderList: List<OuterPurchaseOrder?>?,
        val partsRemark: String?,
        val preApplyAuthorizationList: List<PreApplyAuthorization?>?,
        val refApplyOuter: Boolean?,
        val remark: String?,
        val repairDescription: String?,
        val repairTip: RepairTip?,
        val repairType: String?,
        val repairTypeName: String?,
        val seqno: String?,
        val showRepairInfo: Boolean?,
        val showRepairTip: Boolean?,
        val showSupplier: Boolean?,
        val supplierCode: String?,
        val supplierName: String?,
        val supplierRepairType: String?,
        val supplierRepairTypeName: String?,
        val ticketId: String?
    )
}
