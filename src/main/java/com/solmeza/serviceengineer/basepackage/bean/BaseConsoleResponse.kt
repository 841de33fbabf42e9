package com.solmeza.serviceengineer.basepackage.bean

import java.io.Serializable

/**
 * Status fields of the console host's responses: success or code 200 means success.
 */
open class BaseConsoleResponse : Serializable {
    var success: Boolean = false
    var code: Int = 0
    var errorCode: String? = null
    var errorMessage: String? = null
}
