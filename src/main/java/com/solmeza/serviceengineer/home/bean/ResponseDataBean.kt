/*
 * Generic response whose data is a nullable string, defaulting to empty when omitted.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class ResponseDataBean(
    val data: String? = "",
) : BaseResponse()
