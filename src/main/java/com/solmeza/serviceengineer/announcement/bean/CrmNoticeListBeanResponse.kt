/*
 * Response carrying a list of notice Records as data, on top of BaseResponse.
 */
package com.solmeza.serviceengineer.announcement.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class CrmNoticeListBeanResponse(
    val data: List<Record>
) : BaseResponse()
