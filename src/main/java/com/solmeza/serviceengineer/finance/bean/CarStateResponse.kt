/*
 * Wraps a non-null CarState as data on top of BaseResponse.
 */
package com.solmeza.serviceengineer.finance.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class CarStateResponse(
    val data: CarState
) : BaseResponse() {

}
