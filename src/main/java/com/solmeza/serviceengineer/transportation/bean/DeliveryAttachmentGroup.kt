/*
 * Holds one delivery attachment record with every field defaulted, so an instance can be built
 * with no arguments.
 */
package com.solmeza.serviceengineer.transportation.bean

import com.solmeza.serviceengineer.home.bean.BaseImageBean

/**
 * Equality, hashing and copy cover only these constructor fields, not state inherited from
 * BaseImageBean.
 */
data class DeliveryAttachmentGroup(
    var id: String = "",
    var abnormal: Boolean? = false,
    var attachmentId: String = "",
    var attachmentSuffix: String = "",
    var attachmentUrl: String = "",
    var bizType: String = "",
    var name: String = "",
    var refId: String = "",
    var uploadDate: String = "",
    var uploadUser: String = "",
    var video: Boolean = false

) : BaseImageBean()
