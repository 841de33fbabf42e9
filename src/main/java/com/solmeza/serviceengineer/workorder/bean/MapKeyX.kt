/*
 * An attachment record with nine mutable, nullable properties, including a video flag. All of them
 * default to null, so every field is optional.
 */
package com.solmeza.serviceengineer.workorder.bean

data class MapKeyX(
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
