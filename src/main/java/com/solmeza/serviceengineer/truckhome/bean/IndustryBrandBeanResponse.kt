/*
 * Carries a list of IndustryBrandBean trees as the data of a BaseResponse.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class IndustryBrandBeanResponse(
    val data: List<IndustryBrandBean>,
) : BaseResponse() {
}
