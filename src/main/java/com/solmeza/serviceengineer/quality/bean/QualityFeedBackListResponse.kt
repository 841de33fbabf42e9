/*
 * Wraps a list of feedback entries together with the shared base response fields.
 */
package com.solmeza.serviceengineer.quality.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class QualityFeedBackListResponse(
    val data: List<QualityFeedBackListBean>
) : BaseResponse()
