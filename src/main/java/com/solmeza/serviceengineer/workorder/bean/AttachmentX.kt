/*
 * Holds the same attachment fields as Attachment, but has no base class and is not Serializable.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * All fields are nullable with null defaults.
 */
data class AttachmentX(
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
