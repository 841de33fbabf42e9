/*
 * Notice list query. Page index and size start null, readtype starts at 3 and facilitatorId at an
 * empty string.
 */
package com.solmeza.serviceengineer.announcement.bean

import java.io.Serializable

data class CrmNoticeRequest(
    var pageIndex: Int? = null,
    var pageSize: Int? = null,
    var readtype: Int? = 3,
    /*1表示已读，2表示未读，3表示未读和已读*/
    var facilitatorId: String? = ""
    /*服务商ID*/
) : Serializable
