/*
 * Describes one uploaded fault photo, with its ids, type, suffix, URL, ticket and uploader, as a
 * BaseResponse subclass.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class FaultPhotoBean(
    val attachmentId: String,
    val attachmentSuffix: String,
    val attachmentType: String,
    val attachmentTypeCode: String,
    val attachmentUrl: String,
    val id: String,
    val name: String,
    val ticketId: String,
    val uploadDate: String,
    val uploadUser: String
) : BaseResponse()
