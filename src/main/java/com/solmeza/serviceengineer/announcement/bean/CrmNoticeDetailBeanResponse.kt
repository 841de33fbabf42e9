/*
 * Response carrying one notice Record as its data, on top of BaseResponse.
 */
package com.solmeza.serviceengineer.announcement.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class CrmNoticeDetailBeanResponse(
    val data: Record
) : BaseResponse()
