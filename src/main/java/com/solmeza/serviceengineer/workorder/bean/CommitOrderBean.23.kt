package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * The nested types only declare attachment shapes; nothing here uses them, so the response fields
 * come entirely from BaseResponse.
 */
class CommitOrderBean : BaseResponse() {
    /**
     * Every field is nullable so a missing key deserializes to null instead of failing.
     */
    data class SupportDocAttachment(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )

    /**
     * Same fields as SupportDocAttachment but a distinct type, so the two aren't interchangeable
     * without copying fields across.
     */
    data class SupportArchiveAttachment(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )

    data class SupportReplyAttachment(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )
}
