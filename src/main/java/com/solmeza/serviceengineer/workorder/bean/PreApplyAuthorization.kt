/*
 * Holds one pre-apply authorization record tied to a ticket, pairing codes with display names for
 * type and status, plus approval details, expected cost and overage figures.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * Every field is a nullable var defaulting to null, so an empty instance is valid; callers must
 * null-check, and both the attachment list and its elements may be null.
 */
data class PreApplyAuthorization(
    var applyType: String? = null,
    var applyTypeName: String? = null,
    var approvalDate: String? = null,
    var approvalRemark: String? = null,
    var attachments: List<AttachmentXX?>? = null,
    var createBy: String? = null,
    var createTime: String? = null,
    var description: String? = null,
    var expectCost: Int? = null,
    var facilitatorId: String? = null,
    var facilitatorName: String? = null,
    var faultPrincipalCode: String? = null,
    var faultPrincipalId: String? = null,
    var id: String? = null,
    var overDays: Int? = null,
    var overHours: Int? = null,
    var overMileage: Int? = null,
    var status: String? = null,
    var statusName: String? = null,
    var ticketId: String? = null
)
