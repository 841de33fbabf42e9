/*
 * Describes one uploaded file and who uploaded it, as a data class that also extends BaseImageBean
 * and is marked Serializable.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.home.bean.BaseImageBean
import java.io.Serializable

/**
 * Every field defaults to null, so an instance can be built with no arguments.
 */
data class Attachment(
    var attachmentId: String? = null,
    var attachmentSuffix: String? = null,
    var attachmentType: String? = null,
    var attachmentUrl: String? = null,
    var name: String? = null,
    var refId: String? = null,
    var uploadDate: String? = null,
    var uploadUser: String? = null,
    var video: Boolean? = null
) : BaseImageBean(), Serializable
