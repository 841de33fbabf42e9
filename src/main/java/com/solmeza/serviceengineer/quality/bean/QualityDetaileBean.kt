/*
 * Wraps a single QualityData payload in a BaseResponse subclass returned by detail requests.
 */
package com.solmeza.serviceengineer.quality.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class QualityDetaileBean(
    val data: QualityData
) : BaseResponse()
