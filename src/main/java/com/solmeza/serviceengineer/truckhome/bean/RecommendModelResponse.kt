/*
 * Carries a list of RecommendModel items as the data of a BaseResponse.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class RecommendModelResponse(
    val data: List<RecommendModel>,
) : BaseResponse()
