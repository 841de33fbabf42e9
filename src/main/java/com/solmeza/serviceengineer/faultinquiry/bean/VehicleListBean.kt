/*
 * Holds one vehicle's nullable string fields, each defaulting to empty; the VIN list rows read two
 * of them.
 */
package com.solmeza.serviceengineer.faultinquiry.bean

data class VehicleListBean(
    var iccid: String? = "",
    var vehicleFrameNo: String? = "",
    var vehicleId: String? = "",
    var vehicleLicense: String? = "",
    var vehicleModelEn: String? = "",
    var agreement: String? = ""
)
