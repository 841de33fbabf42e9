/*
 * Holds the result of a control call. Every field is mutable and nullable, and defaults to zero,
 * false or an empty string.
 */
package com.solmeza.serviceengineer.finance.bean

data class SendControlResult(
    var controlControlContent: Int? = 0,
    var controlControlType: Int? = 0,
    var controlId: String? = "",
    var controlStatusResponseStatus: Int? = 0,
    var controlStatusResponseStatusFormat: String? = "",
    var finalStatusFlag: Boolean? = false,
    var gatewayHex: String? = "",
    var rawData: String? = ""
)
