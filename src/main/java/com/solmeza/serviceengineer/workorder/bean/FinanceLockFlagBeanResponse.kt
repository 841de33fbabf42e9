/*
 * Response extending BaseResponse whose data holds nullable entries that each pair a VIN with its
 * financeLockFlag; both strings are empty by default.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class FinanceLockFlagBeanResponse(
    val data: MutableList<FinanceLockFlagBean?>
) : BaseResponse() {
    data class FinanceLockFlagBean(
        var financeLockFlag: String? ="",
        var vin: String? =  ""
    )
}
