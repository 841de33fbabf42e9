/*
 * Holds one vehicle control record; every property is nullable with a default, so an instance can
 * be built with no arguments.
 */
package com.solmeza.serviceengineer.finance.bean

data class VehicleControlRecordDataBean(
    var controlCommandPrimaryCode: Int? = 0,
    var controlCommandPrimaryValue: String? = "",
    var controlExecutionStatus: Int? = 0,
    var controlId: String? = "",
    var createTime: String? = "",
    var creater: String? = "",
    var iccid: String? = "",
    var plateCode: String? = "",
    var updateTime: Int? = 0,
    var vehicleModel: String? = "",
    var vin: String? = ""
)
