package com.solmeza.serviceengineer.claim.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Extra information of an apply order: the fault principal, its supplier and fault mode, and the
 * vehicle's dates, product line and engine type.
 */
data class ApplyExtryBean(val data: Data) : BaseResponse() {
    data class Data(
        val faultPrincipalCode: String?,
        val faultPrincipalName: String?,
        val faultPrincipalDrawing: String?,
        val supplierCode: String?,
        val supplierName: String?,
        val faultModeCode: String?,
        val faultModeDescription: String?,
        val productionDate: String?,
        val sellDate: String?,
        val productLineName: String?,
        val engineType: String?
    )
}
