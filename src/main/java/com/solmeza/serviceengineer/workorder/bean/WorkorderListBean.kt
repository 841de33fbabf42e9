/*
 * Response wrapping an optional ticket list with pending, processing, completed and timeout
 * counts.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

import java.util.ArrayList

class WorkorderListBean : BaseResponse {
    /**
     * Null when the object is built with the no-argument constructor.
     */
    var data:Data? = null

    constructor() : super()

    constructor(data:Data) : super() {
        this.data = data
    }

    data class Data(
        val tickets:ArrayList<TicketsBean>,
        val pendingCount:Int,
        val processingCount:Int,
        val completedCount:Int,
        val timeOutCount:Int,
    )
}
