/*
 * Holds a required list of entries, each with nullable vin, engineCode and isSelect, which
 * defaults to false.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class VinOrEngineCodeListPara(
    val data: List<VinOrEngineCode>
) : BaseResponse() {
    data class VinOrEngineCode(
        var vin: String? = null,
        var engineCode: String? = null,
        var isSelect: Boolean? = false
    )
}
