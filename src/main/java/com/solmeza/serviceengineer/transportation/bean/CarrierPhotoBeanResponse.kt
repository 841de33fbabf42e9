/*
 * Carries a CarrierPhotoBean as the non-null data of a BaseResponse.
 */
package com.solmeza.serviceengineer.transportation.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class CarrierPhotoBeanResponse (
    val data: CarrierPhotoBean
    ):BaseResponse() {

}
