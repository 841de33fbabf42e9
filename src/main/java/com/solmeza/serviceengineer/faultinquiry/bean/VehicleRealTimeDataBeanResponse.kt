package com.solmeza.serviceengineer.faultinquiry.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * 整车实时数据返回
 */
class VehicleRealTimeDataBeanResponse(
    val data:VehicleRealTimeDataBean
):BaseResponse()
