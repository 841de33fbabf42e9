/*
 * Serializable, nullable image file name and URL, each defaulting to an empty string.
 */
package com.solmeza.serviceengineer.truckhome.bean

import java.io.Serializable

data class ImageFile(
    var fileName: String? = "",
    var fileUrl: String? = "",
) : Serializable
