package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Generated fault principal. code becomes the id of the new fault row; repairInfoSelects holds the
 * repair options offered for the row.
 */
class GenetatorFault(val data: Data?) : BaseResponse() {
    data class Data(
        val code: String,
        val repairType: String?,
        val repairTypeName: String?,
        val repairDescription: String?,
        val seqno: String?,
        val supplierRepairType: String?,
        val repairInfoSelects: List<RepairInfoSelects>?
    )
}
