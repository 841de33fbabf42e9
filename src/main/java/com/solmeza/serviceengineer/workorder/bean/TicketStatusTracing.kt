/*
 * Mutable record of date, handler, remark and ticket id strings, each nullable and defaulting to
 * null.
 */
package com.solmeza.serviceengineer.workorder.bean

class TicketStatusTracing(
    var date: String? = null,
    var handler: String? = null,
    var id: String? = null,
    var remark: String? = null,
    var ticketId: String? = null
)
