package com.solmeza.serviceengineer.report

/**
 * A tracking event's payload as ProcessUtils reads it from JSON; TicketNumber names the ticket.
 */
class MaintRequestEntity(
    var TicketNumber: String? = null
)
