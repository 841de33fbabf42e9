/*
 * Repeats AttachmentX's nullable attachment fields, with no base class or Serializable marker.
 */
package com.solmeza.serviceengineer.workorder.bean

data class AttachmentXX(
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
