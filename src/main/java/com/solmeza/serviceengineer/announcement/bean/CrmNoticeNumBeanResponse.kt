/*
 * Response carrying both notice counters. Each count starts at 0 but is a nullable Int, so readers
 * must handle null.
 */
package com.solmeza.serviceengineer.announcement.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class CrmNoticeNumBeanResponse(
    val data: CrmNoticeNumBean
) : BaseResponse() {
    data class CrmNoticeNumBean(
        var crmNoticeCount: Int? = 0,//CRM平台通告数
        var nspNoticeCount: Int? = 0//NSP平台消息数
    )
}
