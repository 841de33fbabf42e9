/*
 * Records one claim status change as an immutable value. It keeps the before and after status
 * codes with their names.
 */
package com.solmeza.serviceengineer.quality.bean

data class ClaimStatusHistory(
    val afterStatus: String,
    val afterStatusName: String,
    val beforeStatus: String,
    val beforeStatusName: String,
    val claimId: String,
    val createTime: String,
    val date: String,
    val handler: String,
    val id: String,
    val remark: String,
    val unit: String
)
