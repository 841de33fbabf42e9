/*
 * Carries a list of LeadsLevelModel records as the data of a BaseResponse.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class LeadsLevelModelResponse(
    val data: List<LeadsLevelModel>,
) : BaseResponse()
