/*
 * Adds a single SendControlResult, as data, to what BaseResponse already provides.
 */
package com.solmeza.serviceengineer.finance.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class SendControlResultResponse(
    val data: SendControlResult
) : BaseResponse()
