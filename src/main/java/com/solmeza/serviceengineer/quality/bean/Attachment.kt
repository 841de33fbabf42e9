/*
 * Holds one attachment's identifier, file suffix, type, URL, uploader, upload date, owning
 * reference id and video flag.
 */
package com.solmeza.serviceengineer.quality.bean

data class Attachment(
    val attachmentId: String,
    val attachmentSuffix: String,
    val attachmentType: String,
    val attachmentUrl: String,
    val name: String,
    val refId: String,
    val uploadDate: String,
    val uploadUser: String,
    val video: Boolean
)
