package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

// Nested data classes for ticket status tracing records, ticket fault attachments
// and vehicle online fault records.
class CommitOrderBean : BaseResponse() {
    /**
     * Every field is nullable, so a JSON payload that omits any key still deserializes, and each
     * reader must handle null rather than assume a value.
     */
    data class VehicleOnlineFault(
        val display: Int?,
        val faultCode: String?,
        val faultLevel: Int?,
        val faultName: String?,
        val firstOccurrenceTime: String?,
        val iccid: String?,
        val id: String?,
        val latestOccurrenceTime: String?,
        val options: String?,
        val recordLatitudeBd: String?,
        val recordLatitudeGd: String?,
        val recordLocationOccur: String?,
        val recordLongitudeBd: String?,
        val recordLongitudeGd: String?,
        val vin: String?
    )

    /**
     * The video flag is nullable too, so absent means neither true nor false.
     */
    data class TicketfaultAttachment(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )

    /**
     * Records are linked to their ticket through ticketId.
     */
    data class TicketStatusTracing(
        val date: String?,
        val handler: String?,
        val id: String?,
        val remark: String?,
        val ticketId: String?
    )
}
