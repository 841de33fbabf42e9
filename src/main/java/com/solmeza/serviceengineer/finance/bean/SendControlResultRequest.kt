/*
 * Describes a control result to send. Here controlControlType defaults to 10 and issueFrom
 * defaults to 3, not zero.
 */
package com.solmeza.serviceengineer.finance.bean

data class SendControlResultRequest(
    var agreement: String? = "",
    var controlControlContent: Int? = 0,
    var controlControlContentString: String? = "",
    var controlControlType: Int? = 10,
    var controlStatusResponseStatus: Int? = 0,
    var issueFrom: Int? = 3,
    var vin: String? = ""
)
