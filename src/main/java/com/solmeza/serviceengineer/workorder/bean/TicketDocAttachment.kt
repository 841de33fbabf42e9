/*
 * Mutable attachment details with all-null defaults; video is a nullable Boolean, so callers must
 * handle null as well as false.
 */
package com.solmeza.serviceengineer.workorder.bean

class TicketDocAttachment(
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
