/*
 * Holds before and after status values, each beside a separate code field, plus date, handler,
 * remark and ticket references, all nullable strings defaulting to null.
 */
package com.solmeza.serviceengineer.workorder.bean

class TicketStatusHistory(
    var afterStatus: String? = null,
    var afterStatusCode: String? = null,
    var beforeStatus: String? = null,
    var beforeStatusCode: String? = null,
    var date: String? = null,
    var facilitatorId: String? = null,
    var facilitatorName: String? = null,
    var handler: String? = null,
    var id: String? = null,
    var remark: String? = null,
    var remarkCode: String? = null,
    var ticketId: String? = null
)
