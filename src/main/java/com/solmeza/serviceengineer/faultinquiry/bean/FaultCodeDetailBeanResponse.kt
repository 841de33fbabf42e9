/*
 * Wraps a server response whose payload is one fault detail object.
 */
package com.solmeza.serviceengineer.faultinquiry.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class FaultCodeDetailBeanResponse(
    val data: FaultCodeDetailBean
) : BaseResponse()
