/*
 * Serializable request pairing a facilitator id with a notice id. Both start as empty strings.
 */
package com.solmeza.serviceengineer.announcement.bean

import java.io.Serializable

data class ReadDetailRequest(
    var facilitatorId: String? = "",
    /*服务商ID*/
    var noticeId: String? = ""
    /*通告ID*/

) : Serializable
