package com.solmeza.serviceengineer.quality.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * 质量索赔数据
 */
data class QualityCliameDataBean(
    var data: MutableList<QualityData>
) : BaseResponse()
