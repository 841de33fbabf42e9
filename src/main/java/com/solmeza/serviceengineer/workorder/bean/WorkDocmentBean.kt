/*
 * Nests counts of executing, finished and total tickets with the ticket list under data.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class WorkDocmentBean(
    val data: Data
) : BaseResponse() {
    data class Data(
        val executingQty: Int,
        val finishedQty: Int,
        val totalQty: Int,
        val tickets: List<TicketsBean>
    )
}
