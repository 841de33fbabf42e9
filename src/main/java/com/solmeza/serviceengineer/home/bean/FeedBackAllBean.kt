/*
 * Carries a read-only list of feedback entries on top of BaseResponse.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class FeedBackAllBean(
    val data: List<FeedBackListDataBean>
) : BaseResponse() {
    /**
     * Each entry's fields are var, so they can be changed after construction.
     */
    data class FeedBackListDataBean(
        var content: String,
        var createTime: String,
        var feedbackId: String,
        var dealStatusLabel: String
    )
}
