/*
 * Immutable record for one pre-apply authorization, holding approval and status details, expected
 * cost, days, hours and mileage over, and attachments.
 */
package com.solmeza.serviceengineer.quality.bean

/**
 * Expected cost is a Double while the three over amounts are whole Int values.
 */
data class PreApplyAuthorization (
    val applyType: String,
    val applyTypeName: String,
    val approvalDate: String,
    val approvalRemark: String,
    val attachments: List<Attachment>,
    val createBy: String,
    val createTime: String,
    val description: String,
    val expectCost: Double,
    val facilitatorId: String,
    val facilitatorName: String,
    val faultPrincipalCode: String,
    val faultPrincipalId: String,
    val id: String,
    val overDays: Int,
    val overHours: Int,
    val overMileage: Int,
    val status: String,
    val statusName: String,
    val ticketId: String
)
