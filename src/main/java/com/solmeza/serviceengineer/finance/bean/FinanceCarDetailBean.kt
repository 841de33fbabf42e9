/*
 * Holds fifteen nullable string details of one vehicle, including owner, mobile, position, online
 * state and vin.
 */
package com.solmeza.serviceengineer.finance.bean

/**
 * Every field defaults to an empty string, so an instance can be built with no arguments.
 */
data class FinanceCarDetailBean(
    var agreement: String? = "",
    var carOwner: String? = "",
    var cardId: String? = "",
    var focusesLevel: String? = "",
    var iccid: String? = "",
    var id: String? = "",
    var innerVehicleModel: String? = "",
    var lastTime: String? = "",
    var mobile: String? = "",
    var onlineState: String? = "",
    var position: String? = "",
    var vehicleColour: String? = "",
    var vehicleModelEn: String? = "",
    var vin: String? = "",
    var businessType: String? = ""
) {

}
