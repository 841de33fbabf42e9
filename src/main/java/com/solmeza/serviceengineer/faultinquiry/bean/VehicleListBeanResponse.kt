/*
 * Wraps a server response whose payload is a list of vehicles.
 */
package com.solmeza.serviceengineer.faultinquiry.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class VehicleListBeanResponse(
    val data: List<VehicleListBean>
) : BaseResponse()
