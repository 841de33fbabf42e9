/*
 * Carries one fault mode application with its attachments, parts identifiers, status and reply
 * details; every property is nullable and defaults to null.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * As a data class, equals, hashCode and copy cover all fifteen properties, including the
 * attachments list contents.
 */
data class ApplyFaultMode(
    var attachments: List<Attachment>? = null,
    var createBy: String? = null,
    var createTime: String? = null,
    var description: String? = null,
    var faultModeCode: String? = null,
    var faultPrincipalId: String? = null,
    var id: String? = null,
    var partsCode: String? = null,
    var partsDrawing: String? = null,
    var partsName: String? = null,
    var remark: String? = null,
    var replyDate: String? = null,
    var status: String? = null,
    var statusName: String? = null,
    var ticketId: String? = null
)
