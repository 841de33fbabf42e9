/*
 * Holds one outer purchase order as plain nullable fields, with its attachments, its entries and
 * the ticket it belongs to; every field defaults to null, so an empty instance is valid.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * Equality, hashCode and copy use all sixteen properties, and because they are var, changing one
 * alters the hash.
 */
data class OuterPurchaseOrder(
    var applyType: String? = null,
    var applyTypeName: String? = null,
    var approvalDate: String? = null,
    var approvalRemark: String? = null,
    var attachments: List<AttachmentX>? = null,
    var createBy: String? = null,
    var createTime: String? = null,
    var description: String? = null,
    var facilitatorId: String? = null,
    var facilitatorName: String? = null,
    var faultPrincipalId: String? = null,
    var id: String? = null,
    var outerPurchaseEntries: List<OuterPurchaseEntry>? = null,
    var status: String? = null,
    var statusName: String? = null,
    var ticketId: String? = null
)
