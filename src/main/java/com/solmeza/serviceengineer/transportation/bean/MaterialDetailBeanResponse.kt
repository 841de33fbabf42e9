/*
 * Wraps a list of MaterialDetailBean entries as data on top of BaseResponse.
 */
package com.solmeza.serviceengineer.transportation.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class MaterialDetailBeanResponse(
    val data:List<MaterialDetailBean>

):BaseResponse() {
}
