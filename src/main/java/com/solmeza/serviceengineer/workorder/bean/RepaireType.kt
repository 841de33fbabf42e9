/*
 * Response carrying one repair type entry, with its codes and name, as data on a BaseResponse
 * subclass.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class RepaireType(val data: Data) : BaseResponse() {
    data class Data(
        val repairType: String,
        val repairTypeName: String,
        val supplierRepairType: String
    )
}
