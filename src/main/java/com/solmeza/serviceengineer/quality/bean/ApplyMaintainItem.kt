/*
 * Immutable record of a maintenance item under a claim, naming its part by code, drawing and name,
 * with status plus status name, dates and attachments, all non-null.
 */
package com.solmeza.serviceengineer.quality.bean

data class ApplyMaintainItem(
    val attachments: List<Attachment>,
    val claimId: String,
    val createBy: String,
    val createTime: String,
    val description: String,
    val faultPrincipalId: String,
    val id: String,
    val itemCode: String,
    val partsCode: String,
    val partsDrawing: String,
    val partsName: String,
    val remark: String,
    val replyDate: String,
    val status: String,
    val statusName: String
)
