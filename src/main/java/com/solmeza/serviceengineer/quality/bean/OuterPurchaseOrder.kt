/*
 * Immutable record for one outer purchase order, grouping approval, status and facilitator details
 * with its attachments and entry lines.
 */
package com.solmeza.serviceengineer.quality.bean

/**
 * Every property is read-only and non-null, and the data class supplies equality and copy.
 */
data class OuterPurchaseOrder (
    val applyType: String,
    val applyTypeName: String,
    val approvalDate: String,
    val approvalRemark: String,
    val attachments: List<Attachment>,
    val createBy: String,
    val createTime: String,
    val description: String,
    val facilitatorId: String,
    val facilitatorName: String,
    val faultPrincipalId: String,
    val id: String,
    val outerPurchaseEntries: List<OuterPurchaseEntry>,
    val status: String,
    val statusName: String,
    val ticketId: String
)
