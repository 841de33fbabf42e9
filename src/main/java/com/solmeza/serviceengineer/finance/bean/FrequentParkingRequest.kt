/*
 * Request parameters, all kept as strings; paging defaults to page "1" with size "10".
 */
package com.solmeza.serviceengineer.finance.bean

data class FrequentParkingRequest(
    var endTime: String = "",
    var pageNo: String = "1",
    var pageSize: String = "10",
    var startTime: String = "",
    var vin: String = ""
)
