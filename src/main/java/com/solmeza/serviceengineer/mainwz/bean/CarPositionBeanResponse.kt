/*
 * Adds a list of CarPositionBean day records to BaseResponse as data.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class CarPositionBeanResponse(var data: List<CarPositionBean>) : BaseResponse() {

}
