/*
 * Carries the same nine nullable attachment fields; as a data class, equals and copy work over all
 * of them.
 */
package com.solmeza.serviceengineer.workorder.bean

data class SupportDocAttachment (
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
