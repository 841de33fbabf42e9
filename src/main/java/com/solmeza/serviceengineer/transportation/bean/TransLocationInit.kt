/*
 * Holds a vehicle's location dates, licence field and VIN; toString returns only the VIN.
 */
package com.solmeza.serviceengineer.transportation.bean

data class TransLocationInit(
    val locationDateList: List<LocationDate>,
    val vehiclLicense: String,
    val vin: String
) {
    override fun toString(): String {
        return vin ?: ""
    }
}
