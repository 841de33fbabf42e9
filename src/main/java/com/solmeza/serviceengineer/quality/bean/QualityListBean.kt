package com.solmeza.serviceengineer.quality.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * 质量信息一览对象
 */
data class QualityListBean(
    val current: Int,
    val hitCount: Boolean,
    val optimizeCountSql: Boolean,
    val orders: List<Order>,
    val pages: Int,
    val data: List<QualityData>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int,
) : BaseResponse()
