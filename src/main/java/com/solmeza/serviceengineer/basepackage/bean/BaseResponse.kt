package com.solmeza.serviceengineer.basepackage.bean

import java.io.Serializable

/**
 * Status fields of every gateway response: result "SUCCEED" or code 200 means success; errorCode
 * "000031" means the session has expired.
 */
open class BaseResponse : Serializable {
    var result: String? = null
    var code: Int = 0
    var errorCode: String? = null
    var errorMessage: String? = null
}
