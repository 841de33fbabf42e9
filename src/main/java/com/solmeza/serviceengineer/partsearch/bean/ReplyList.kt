/*
 * Immutable record of a single reply, holding part code, drawing number and remark.
 */
package com.solmeza.serviceengineer.partsearch.bean

data class ReplyList(
    val code: String,
    val drawingNo: String,
    val id: String,
    val inquiryId: String,
    val name: String,
    val remark: String
)
