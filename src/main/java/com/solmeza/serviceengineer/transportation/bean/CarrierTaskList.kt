/*
 * Describes one carrier task row; all properties are nullable, with empty-string or zero defaults.
 */
package com.solmeza.serviceengineer.transportation.bean

data class CarrierTaskList(
    var carrier: String? = "",
    var carrierName: String? = "",
    var carrierShortName: String? = "",
    var carrierVehicleNo: String? = "",
    var createTime: String? = "",
    var id: String? = "",
    var shipVia: String? = "",
    var shipViaName: String? = "",
    var loadingMethodName: String? = "",
    var totalMileage: String? = "",
    var totalAmt: Float? = 0.0f,
    var totalQty: Float? = 0.0f,
    var orderStatus: String? = "",
    var orderStatusName: String? = ""
)
