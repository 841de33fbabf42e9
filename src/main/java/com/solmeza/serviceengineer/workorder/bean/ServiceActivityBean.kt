/*
 * Wraps a read-only list of Campaigns as the data payload of a BaseResponse.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class ServiceActivityBean(
    val data: List<Campaigns>  // 服务活动列表
) : BaseResponse()
