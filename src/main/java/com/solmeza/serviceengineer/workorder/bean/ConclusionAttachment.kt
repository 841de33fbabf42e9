/*
 * Holds one attachment record as nine mutable, nullable fields, so any subset can be supplied.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * Data-class equality compares all nine fields.
 */
data class ConclusionAttachment(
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
