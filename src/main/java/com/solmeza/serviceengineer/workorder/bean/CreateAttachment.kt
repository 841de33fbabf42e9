/*
 * Holds one attachment record with the same nine nullable fields as ConclusionAttachment, as a
 * separate type.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * Never equals a ConclusionAttachment, even when every field value matches.
 */
data class CreateAttachment(
        var attachmentId: String? = null,
        var attachmentSuffix: String? = null,
        var attachmentType: String? = null,
        var attachmentUrl: String? = null,
        var name: String? = null,
        var refId: String? = null,
        var uploadDate: String? = null,
        var uploadUser: String? = null,
        var video: Boolean? = null
)
