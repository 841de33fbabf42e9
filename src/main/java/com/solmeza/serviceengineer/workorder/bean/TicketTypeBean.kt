/*
 * Holds one ticket type as four required, mutable strings, extending BaseResponse.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TicketTypeBean(
    var description: String,
    var id: String,
    var itemText: String,
    var itemValue: String
) : BaseResponse()
