/*
 * Fields VehicleWarningModel passes to getFaultRecords; defaults give page 1, size 10.
 */
package com.solmeza.serviceengineer.finance.bean

data class WarningListRequest (
    var loginUserId: String? = "",
    var pageNumber: Int = 1,
    var pageSize: Int = 10,
    var recordVin: String? = "",
    var roles: String? = ""
)
