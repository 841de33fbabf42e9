/*
 * Records one handler change on a feedback item: the previous and new handler codes and names, who
 * made it, when, and a remark.
 */
package com.solmeza.serviceengineer.quality.bean

data class QualityFeedbackHandlerHistory(
    val afterHandler: String,
    val afterHandlerName: String,
    val beforeHandler: String,
    val beforeHandlerName: String,
    val createTime: String,
    val feedbackId: String,
    val handler: String,
    val handlerName: String,
    val remark: String
)
