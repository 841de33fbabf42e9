/*
 * Holds one attachment record as nine nullable, mutable properties, each defaulting to null, so a
 * no-argument instance is valid.
 */
package com.solmeza.serviceengineer.workorder.bean

data class SupportArchiveAttachment (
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
