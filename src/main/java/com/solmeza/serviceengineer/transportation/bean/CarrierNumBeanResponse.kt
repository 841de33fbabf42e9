/*
 * Carries a CarrierNumBean as the data payload of a BaseResponse.
 */
package com.solmeza.serviceengineer.transportation.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class CarrierNumBeanResponse(val data:CarrierNumBean):BaseResponse() {
}
