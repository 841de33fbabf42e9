/*
 * Matches the other attachment types field for field but is a distinct type, so converting between
 * them means copying each field.
 */
package com.solmeza.serviceengineer.workorder.bean

data class SupportReplyAttachment (
    var attachmentId: String?= null ,
    var attachmentSuffix: String?= null ,
    var attachmentType: String?= null ,
    var attachmentUrl: String?= null ,
    var name: String?= null ,
    var refId: String?= null ,
    var uploadDate: String?= null ,
    var uploadUser: String?= null ,
    var video: Boolean?= null
)
