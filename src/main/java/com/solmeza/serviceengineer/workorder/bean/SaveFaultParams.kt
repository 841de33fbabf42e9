/*
 * Carries one set of fault, repair and supplier values plus a ticket id, with every field nullable
 * so any value may be left out.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * Only supplierRepairType and campaignId are var, so only these two can change after construction.
 */
data class SaveFaultParams(
    val faultModeCode: String?,
    val faultModeDescription: String?,
    val faultPrincipalCode: String?,
    val faultPrincipalDrawing: String?,
    val faultPrincipalName: String?,
    val id: String?,
    val maintainType: String?,
    val repairType: String?,
    val repairTypeName: String?,
    val supplierCode: String?,
    val supplierName: String?,
    val ticketId: String?,
    val refApplyOuter: Boolean?,
    val remark: String?,
    val seqno: String?,
    val repairDescription: String?,
    var supplierRepairType :String?,
    var campaignId:String?,
)
