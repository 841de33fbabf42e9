/*
 * Wraps one CarrierTaskInitBean as non-null data on top of BaseResponse.
 */
package com.solmeza.serviceengineer.transportation.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class CarrierTaskInitBeanResponse(val data: CarrierTaskInitBean) : BaseResponse()
