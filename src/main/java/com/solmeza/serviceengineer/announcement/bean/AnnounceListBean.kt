/*
 * Response holding a list of announcement entries, each with branch, type, publish, title and
 * creator fields; only state can change, and top defaults to false.
 */
package com.solmeza.serviceengineer.announcement.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class AnnounceListBean(val data: List<Data>) : BaseResponse() {
    data class Data(
        val branch: String,
        val description: String,
        val id: String,
        val noticeType: String,
        val publishedTime: String,
        var state: String,
        val title: String,
        val top: Boolean = false,
        val createOrganization: String,
        val attachment: Boolean
    )
}
