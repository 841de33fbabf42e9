package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import java.io.Serializable

data class FaultPrincipalBean(
    val data: List<Data>?
) : BaseResponse() {
    /**
     * Serializable so the picked part can be returned in an Intent. The repair type fields are not
     * part of the search result; they are filled in after the repair type request.
     */
    data class Data(
        val partsNo: String,
        val partsName: String,
        val partsDrawingNo: String,
        var repairType: String? = null,
        var repairTypeName: String? = null,
        var supplierRepairType: String? = null
    ) : Serializable
}
