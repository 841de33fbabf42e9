/*
 * Wraps a list of LocationDataBean records in the shared BaseResponse type.
 */
package com.solmeza.serviceengineer.transportation.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class LocationDataBeanResponse(
    val data: List<LocationDataBean>,
) : BaseResponse()
