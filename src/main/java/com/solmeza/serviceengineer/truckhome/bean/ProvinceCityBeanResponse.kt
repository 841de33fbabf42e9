/*
 * Carries the top-level ProvinceCityBean list as the data of a BaseResponse.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class ProvinceCityBeanResponse(
    val data: List<ProvinceCityBean>
) : BaseResponse()
