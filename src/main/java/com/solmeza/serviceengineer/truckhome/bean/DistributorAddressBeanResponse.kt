/*
 * Wraps a single DistributorAddressBean as the data payload of a BaseResponse.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class DistributorAddressBeanResponse(
    val data: DistributorAddressBean,
) : BaseResponse()
