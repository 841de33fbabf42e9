/*
 * Wraps a list of LocationDetaileBean points as data on top of BaseResponse.
 */
package com.solmeza.serviceengineer.transportation.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class LocationDetaileBeanResponse(

    val data:List<LocationDetaileBean>

):BaseResponse() {

}
