/*
 * Records one status change on a feedback item: the previous and new status codes and names, who
 * made it, when, and a remark.
 */
package com.solmeza.serviceengineer.quality.bean

data class QualityFeedbackStatusHistory(
    val afterStatus: String,
    val afterStatusName: String,
    val beforeStatus: String,
    val beforeStatusName: String,
    val createTime: String,
    val feedbackId: String,
    val handler: String,
    val handlerName: String,
    val remark: String
)
