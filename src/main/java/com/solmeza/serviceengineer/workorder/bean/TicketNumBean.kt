/*
 * Carries one non-null string, data, on top of whatever BaseResponse holds.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Generated equals and hashCode use only data and ignore inherited BaseResponse state.
 */
data class TicketNumBean(
    val data: String
):BaseResponse()
