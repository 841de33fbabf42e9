/*
 * Immutable record of a fault mode tied to a ticket and a part, with status plus status name,
 * dates, remarks and attachments; every field but attachments is a non-null String.
 */
package com.solmeza.serviceengineer.quality.bean

data class ApplyFaultMode(
    val attachments: List<Attachment>,
    val createBy: String,
    val createTime: String,
    val description: String,
    val faultModeCode: String,
    val faultPrincipalId: String,
    val id: String,
    val partsCode: String,
    val partsDrawing: String,
    val partsName: String,
    val remark: String,
    val replyDate: String,
    val status: String,
    val statusName: String,
    val ticketId: String
)
