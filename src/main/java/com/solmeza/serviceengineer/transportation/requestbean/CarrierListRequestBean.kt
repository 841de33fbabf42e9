/*
 * Holds carrier list filters, a creation-time range as from/to strings, and paging values, all
 * defaulting to empty strings or zero.
 */
package com.solmeza.serviceengineer.transportation.requestbean

data class CarrierListRequestBean(
    var carrierCode: String = "",
    var carrierName: String = "",
    var createBy: String = "",
    var createTimeFrom: String = "",
    var createTimeTo: String = "",
    var pageIndex: Int = 0,
    var pageSize: Int = 0,
    var shortName: String = "",
    var status: String = ""
)
