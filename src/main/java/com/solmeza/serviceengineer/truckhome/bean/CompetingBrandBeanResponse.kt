/*
 * Extends BaseResponse with a non-null list of CompetingBrandBean records.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class CompetingBrandBeanResponse(
    val `data`: List<CompetingBrandBean>
): BaseResponse()
